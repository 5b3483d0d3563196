package com.s.plugin.share.facebook;

import com.s.stub.SSocialAppShare;

/** Stand-in of the facebook share module: see SSocialAppShare. */
public class SShareFacebook extends SSocialAppShare {

	public SShareFacebook() {
		super("com.facebook.katana");
	}
}
