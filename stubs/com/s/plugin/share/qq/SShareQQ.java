package com.s.plugin.share.qq;

import com.s.stub.SSocialAppShare;

/** Stand-in of the qq share module: see SSocialAppShare. */
public class SShareQQ extends SSocialAppShare {

	public SShareQQ() {
		super("com.tencent.mobileqq");
	}
}
