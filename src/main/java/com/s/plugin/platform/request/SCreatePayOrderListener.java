/*
 * Listener given either the parsed SPayOrder or an SError.
 */
package com.s.plugin.platform.request;

import com.s.core.entity.SError;
import com.s.plugin.platform.entity.SPayOrder;

public interface SCreatePayOrderListener {

	public void a(SPayOrder order);

	public void b(SError error);
}
