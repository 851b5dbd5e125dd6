/*
 * Adds player-kill criteria for six mod mobs to two vanilla kill advancements in a map of
 * advancement JSON, and returns a new map holding edited deep copies. Entries that are missing,
 * are not JSON objects or lack criteria keep their original value. For kill_all_mobs each mob
 * becomes its own requirement group; for kill_a_mob the new keys join every existing group.
 */
package evvomex.thesift.advancement;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.class_2960;

public final class SiftMonsterAdvancements {
    private SiftMonsterAdvancements() { }

    public static Map<class_2960, JsonElement> extend(Map<class_2960, JsonElement> m) {
        Map<class_2960, JsonElement> out = new HashMap<>(m);

        for (String path : List.of(
                "adventure/kill_a_mob",
                "adventure/kill_all_mobs")) {
            class_2960 id = class_2960.method_60655("minecraft", path);

            if (!m.containsKey(id)) continue;
            if (!m.get(id).isJsonObject()) continue;

            JsonObject adv = m.get(id).getAsJsonObject().deepCopy();
            JsonObject criteria = adv.getAsJsonObject("criteria");
            if (criteria == null) continue;

            JsonArray reqs;
            // Missing requirements default to one group per criterion, which makes every criterion
            // required.
            if (adv.has("requirements")) {
                reqs = adv.getAsJsonArray("requirements");
            } else {
                reqs = new JsonArray();
                for (String k : criteria.keySet()) {
                    JsonArray req = new JsonArray();
                    req.add(k);
                    reqs.add(req);
                }
            }

            // Groups are combined with AND and keys inside a group with OR, so this flag decides
            // whether each mob is required on its own or any single kill is enough.
            boolean allMobs = path.endsWith("kill_all_mobs");
            JsonArray addedKeys = new JsonArray();

            for (String mob : List.of("dark_sniffer", "seedling", "nester",
                                      "pollinator", "stalker", "scavenger")) {
                String key = "the_sift:" + mob;

                // An existing key is neither redefined nor added to any group.
                if (criteria.has(key)) continue;

                JsonObject c = new JsonObject();
                c.addProperty("trigger", "minecraft:player_killed_entity");
                JsonObject etype = new JsonObject();
                etype.addProperty("type", key);
                JsonObject cond = new JsonObject();
                cond.add("entity", etype);
                c.add("conditions", cond);
                criteria.add(key, c);

                if (allMobs) {
                    JsonArray solo = new JsonArray();
                    solo.add(key);
                    reqs.add(solo);
                } else {
                    addedKeys.add(key);
                }
            }

            if (!allMobs) {
                // E.g. [[minecraft:zombie]] becomes [[minecraft:zombie, the_sift:dark_sniffer,
                // ...]], so killing any one of the six fills that group; a group that is not a
                // JSON array makes getAsJsonArray throw.
                for (JsonElement reqEl : reqs) {
                    JsonArray req = reqEl.getAsJsonArray();
                    for (JsonElement e : addedKeys) {
                        req.add(e);
                    }
                }
            }

            adv.add("requirements", reqs);
            out.put(id, adv);
        }

        return out;
    }
}
