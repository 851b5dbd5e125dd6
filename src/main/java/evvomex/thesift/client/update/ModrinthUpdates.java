/*
 * Asks the version service for this project's versions, filtered by game version and loader. It
 * then picks the highest listed release that is strictly newer than the installed version. fetch
 * does the HTTP request and passes the parsed array to select, which filters the JSON and can run
 * without the network. Every failure, from an unparsable installed version to a bad status or bad
 * JSON, ends as an empty result rather than an exception.
 */
package evvomex.thesift.client.update;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Comparator;
import java.util.Optional;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
final class ModrinthUpdates {
    private static final String PROJECT_ID = "j0IfTxBq";
    /**
     * The version service's base address, unless the system property the_sift.updateService
     * points the request elsewhere, e.g. at a local service.
     */
    private static final String SERVICE = "https://api.modrinth.com";
    private static final String PROJECT_PAGE = "https://modrinth.com/mod/exampledevs-the-sift";
    private static final String USER_AGENT = "ExampleDev/The-Sift update checker (" + PROJECT_PAGE + ")";
    /**
     * Caps the response body at 1 MiB, which is 1,048,576 bytes.
     */
    private static final int MAX_RESPONSE_BYTES = 1024 * 1024;
    /**
     * Only strict three-part numeric versions such as 1.4.2 qualify, so 1.4.2-beta does not. Each
     * part is at most 9 digits, so Integer.parseInt cannot overflow.
     */
    private static final Pattern VERSION = Pattern.compile("([0-9]{1,9})[.]([0-9]{1,9})[.]([0-9]{1,9})");
    /**
     * An id must be exactly eight letters or digits, so only such characters are ever appended to
     * the page path in select.
     */
    private static final Pattern VERSION_ID = Pattern.compile("[a-zA-Z0-9]{8}");
    /**
     * Compares versions numerically, part by part, so 1.10.0 ranks above 1.9.5 where a string
     * comparison would not.
     */
    private static final Comparator<Version> VERSION_ORDER = Comparator
            .comparingInt(Version::major)
            .thenComparingInt(Version::minor)
            .thenComparingInt(Version::patch);

    private ModrinthUpdates() {
    }

    static Optional<Update> fetch(String gameVersion, String loader, String installedVersion) {
        // An installed version that is not plain major.minor.patch cannot be compared, so no
        // request is made at all.
        if (parseVersion(installedVersion) == null) {
            return Optional.empty();
        }
        // Both filters are sent as URL-encoded one-element JSON arrays built by filter.
        URI endpoint = URI.create(
                System.getProperty("the_sift.updateService", SERVICE) + "/v2/project/" + PROJECT_ID + "/version"
                        + "?include_changelog=false"
                        + "&game_versions=" + filter(gameVersion)
                        + "&loaders=" + filter(loader)
        );
        try {
            HttpURLConnection connection = (HttpURLConnection) endpoint.toURL().openConnection();
            try {
                connection.setInstanceFollowRedirects(false);
                connection.setConnectTimeout(4_000);
                connection.setReadTimeout(5_000);
                connection.setRequestProperty("Accept", "application/json");
                connection.setRequestProperty("User-Agent", USER_AGENT);
                // Any status other than 200 yields no update, including a redirect, since
                // redirects are not followed.
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    return Optional.empty();
                }
                try (InputStream response = connection.getInputStream()) {
                    // Read one byte past the limit so oversized responses can be rejected.
                    byte[] body = response.readNBytes(MAX_RESPONSE_BYTES + 1);
                    if (body.length > MAX_RESPONSE_BYTES) {
                        return Optional.empty();
                    }
                    JsonElement element = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
                    // A body that is not a JSON array, such as an error object, yields no update.
                    return element.isJsonArray()
                            ? select(element.getAsJsonArray(), gameVersion, loader, installedVersion)
                            : Optional.empty();
                }
            } finally {
                connection.disconnect();
            }
        } catch (IOException | JsonParseException ignored) {
            return Optional.empty();
        }
    }

    static Optional<Update> select(JsonArray candidates, String gameVersion, String loader, String installedVersion) {
        Version installed = parseVersion(installedVersion);
        if (installed == null) {
            return Optional.empty();
        }

        Update best = null;
        // Seeding the running best with the installed version keeps only strictly newer
        // candidates. For example, with 1.2.0 installed and candidates 1.3.0, 1.2.5 and 1.3.0, the
        // first 1.3.0 wins, because the later equal one fails the <= 0 test.
        Version bestVersion = installed;
        for (JsonElement value : candidates) {
            if (!value.isJsonObject()) {
                continue;
            }

            JsonObject candidate = value.getAsJsonObject();
            // Missing or non-string fields read as an empty string, which then fails the version,
            // type, status or id check.
            String numberText = string(candidate, "version_number");
            Version number = parseVersion(numberText);
            String type = string(candidate, "version_type");
            String id = string(candidate, "id");
            // A candidate is kept only if it is a listed release, its game_versions and loaders
            // arrays both hold the exact requested strings, its id has the expected shape, and its
            // number beats the best so far.
            if (number == null
                    || !type.equals("release")
                    || !string(candidate, "status").equals("listed")
                    || !contains(candidate.get("game_versions"), gameVersion)
                    || !contains(candidate.get("loaders"), loader)
                    || !VERSION_ID.matcher(id).matches()
                    || VERSION_ORDER.compare(number, bestVersion) <= 0) {
                continue;
            }
            best = new Update(numberText, URI.create(PROJECT_PAGE + "/version/" + id));
            bestVersion = number;
        }
        return Optional.ofNullable(best);
    }

    private static String filter(String value) {
        // Wraps the value as a JSON string inside brackets, which escapes any quotes, before
        // URL-encoding it. For example, 1.20.1 becomes ["1.20.1"] before encoding.
        return URLEncoder.encode("[" + new JsonPrimitive(value) + "]", StandardCharsets.UTF_8);
    }

    private static Version parseVersion(String value) {
        // matches() requires the whole string to fit the pattern, so any prefix or suffix causes a
        // rejection.
        Matcher matcher = VERSION.matcher(value);
        return matcher.matches()
                ? new Version(
                Integer.parseInt(matcher.group(1)),
                Integer.parseInt(matcher.group(2)),
                Integer.parseInt(matcher.group(3))
        )
                : null;
    }

    private static String string(JsonObject object, String name) {
        JsonElement value = object.get(name);
        return value != null && value.isJsonPrimitive() && value.getAsJsonPrimitive().isString()
                ? value.getAsString()
                : "";
    }

    private static boolean contains(JsonElement values, String expected) {
        if (values == null || !values.isJsonArray()) {
            return false;
        }
        // Uses JSON element equality, so only an element equal to this exact string counts as a
        // match.
        JsonPrimitive target = new JsonPrimitive(expected);
        return values.getAsJsonArray().contains(target);
    }

    @Environment(EnvType.CLIENT)
    private record Version(int major, int minor, int patch) {
    }

    @Environment(EnvType.CLIENT)
    record Update(String version, URI page) {
    }
}
