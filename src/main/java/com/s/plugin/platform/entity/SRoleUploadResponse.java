package com.s.plugin.platform.entity;

/**
 * The data that the server answered to a role upload, as JSON text ("" when it sent none).
 */
public final class SRoleUploadResponse {

    public final String data;

    public SRoleUploadResponse(String data) {
        this.data = data;
    }
}
