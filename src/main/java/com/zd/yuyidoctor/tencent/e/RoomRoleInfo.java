package com.zd.yuyidoctor.tencent.e;

/**
 * Reads the current role out of the room's quality tips, a text of "key: value" lines, for the
 * status panel.
 */
public class RoomRoleInfo {

    private String role = "";

    public RoomRoleInfo(String qualityTips) {
        if (qualityTips == null) {
            return;
        }
        // The first line whose key names a role gives the value after its ':' or '='.
        for (String line : qualityTips.split("\n")) {
            int sep = line.indexOf(':');
            if (sep < 0) {
                sep = line.indexOf('=');
            }
            if (sep > 0 && line.substring(0, sep).toLowerCase().contains("role")) {
                role = line.substring(sep + 1).trim();
                break;
            }
        }
    }

    public String getRole() {
        return role;
    }
}
