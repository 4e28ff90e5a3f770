package testsupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

/** The backend stand-in checks passwords and bearer tokens over real HTTP (RestApi does not build yet). */
public class LocalServerLoginTest {

    @Test
    public void rightPasswordGetsATokenThatOpensTheApiWrongOneIsRefused() throws IOException {
        JsonObject right = login("email=ben%40north.example&password=north-user-2&scope=mobile_app&device=android");
        String token = right.get("access_token").getAsString();
        assertEquals("Bearer", right.get("token_type").getAsString());
        assertEquals(200, status("users/checkfollowing", token));

        JsonObject wrong = login("email=ben%40north.example&password=north-user-3&scope=mobile_app&device=android");
        assertEquals("Incorrect username or password.", wrong.get("error").getAsString());
        assertFalse(wrong.has("access_token"));
        assertEquals(401, status("users/checkfollowing", token + "x"));
    }

    private static HttpURLConnection open(String method, String path, String token) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(LocalServer.baseUrl() + path).openConnection();
        c.setRequestMethod(method);
        if (token != null) {
            c.setRequestProperty("Authorization", "Bearer " + token);
        }
        return c;
    }

    private static JsonObject login(String form) throws IOException {
        HttpURLConnection c = open("POST", "users/login", null);
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, c.getResponseCode());
        try (InputStream in = c.getInputStream()) {
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    private static int status(String path, String token) throws IOException {
        return open("GET", path, token).getResponseCode();
    }
}
