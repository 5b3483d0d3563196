package com.s.plugin.share.wechat;

import com.s.stub.SSocialAppShare;

/** Stand-in of the wechat share module: see SSocialAppShare. */
public class SShareWechat extends SSocialAppShare {

	public SShareWechat() {
		super("com.tencent.mm");
	}
}
