/*
 * Receives the action name and the parsed SRoleUploadResponse after a role upload succeeds.
 */
package com.s.plugin.platform.request;

import com.s.plugin.platform.entity.SRoleUploadResponse;

public interface SUploadRoleListener {
	
	public void a(String action, SRoleUploadResponse response);
}
