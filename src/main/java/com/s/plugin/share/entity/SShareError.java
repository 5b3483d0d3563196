/*
 * SError for sharing, with a factory for the general failure code 1.
 */
package com.s.plugin.share.entity;

import com.s.core.entity.SError;

public class SShareError extends SError {

	public SShareError(int code, String message) {
		super(code, message);
	}

	/** 分享失败 (code 1) */
	public static SShareError getShareFailure(String message) {
		return new SShareError(1, message);
	}
}
