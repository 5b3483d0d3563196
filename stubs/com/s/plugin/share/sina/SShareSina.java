package com.s.plugin.share.sina;

import com.s.stub.SSocialAppShare;

/** Stand-in of the sina share module: see SSocialAppShare. */
public class SShareSina extends SSocialAppShare {

	public SShareSina() {
		super("com.sina.weibo");
	}
}
