/*
 * Uploads a role twice, checks the data the server computed, then uploads an action answered with
 * 404 and checks the failure logged under "SSDK".
 */
package com.s.plugin.platform.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.s.game.SGameActivity;
import com.s.stub.SSdkServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class SUploadRoleHandlerTest {

    @Test
    public void uploadBringsBackWhatTheServerComputed() throws Exception {
        SSdkServer server = new SSdkServer();
        SGameActivity game = SGameActivity.start("{\"server\":\"" + server.url() + "\"}").get();
        game.uploadRole("createRole", "11");
        game.uploadRole("levelUp", "12");
        // The answer's data is JSON text that echoes action and level.
        JSONObject data = new JSONObject(game.roles.get("levelUp").data);
        assertEquals("levelUp", data.getString("action"));
        assertEquals("12", data.getString("level"));
        // Two uploads so far, so "reports" is 2.
        assertEquals(2, data.getInt("reports"));
        game.uploadRole("deleteRole", "12");
        // A failed upload stores nothing; the log line is its only trace.
        assertNull(game.roles.get("deleteRole"));
        // get(0) holds because the two earlier uploads succeeded, so this failure is the first
        // "SSDK" log.
        assertEquals("deleteRole 上报失败(404): HTTP 404 Not Found", ShadowLog.getLogsForTag("SSDK").get(0).msg);
        server.stop();
    }
}
