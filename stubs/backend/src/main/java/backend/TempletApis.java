package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The view templates' data (data/supersubject.json): subjects (a header of an alias, or a child of
 * a parent subject), the topics of a subject and the ringtones and wallpapers. Lists are paged by
 * lastId: a page holds the items after the item lastId ("0": from the start), pageSize at most,
 * and the reply's list_size is the page size.
 * <ul>
 * <li>supersubject.getheaderbyalias (alias): the subjects of that alias (album tabs, ringtone and
 * wallpaper tags)</li>
 * <li>supersubject.getsub (parentId): the subjects under a subject</li>
 * <li>supersubject.list (subId, lastId): the topics of a subject</li>
 * <li>supersubject.getsubjectinfo (subId): a subject's name and cover</li>
 * <li>supersubject.search (subId, keywords | alias, keyword; lastId): the topics of a subject whose
 * title holds the words, or the subjects under an alias whose name holds them</li>
 * <li>guidedata.resourcelist (type "1" wallpaper | "2" ringtone, tagId, generalId, lastId): the
 * ringtones or wallpapers</li>
 * </ul>
 */
class TempletApis {
    private static final String BASE = "http://127.0.0.1:" + Backend.PORT + "/";

    TempletApis(Backend backend) {
        backend.register("supersubject.getheaderbyalias",
                call -> page(backend, call, subjects(backend.data("supersubject"), "alias", call.param("alias"))));
        backend.register("supersubject.getsub",
                call -> page(backend, call, subjects(backend.data("supersubject"), "parentId", call.param("parentId"))));
        backend.register("supersubject.list",
                call -> page(backend, call, select(backend.data("supersubject").getJSONArray("topics"), "subId", call.param("subId"))));
        backend.register("supersubject.getsubjectinfo", call -> {
            List<JSONObject> found = subjects(backend.data("supersubject"), "id", call.param("subId"));
            return found.isEmpty() ? Backend.reply("404", "no subject " + call.param("subId"), null) : found.get(0);
        });
        backend.register("supersubject.search", call -> {
            JSONObject data = backend.data("supersubject");
            List<JSONObject> found = new ArrayList<JSONObject>();
            if (call.param("subId") != null) {
                for (JSONObject topic : select(data.getJSONArray("topics"), "subId", call.param("subId"))) {
                    if (topic.getString("title").contains(call.param("keywords"))) {
                        found.add(topic);
                    }
                }
            } else {
                for (JSONObject header : subjects(data, "alias", call.param("alias"))) {
                    for (JSONObject subject : subjects(data, "parentId", header.getString("id"))) {
                        if (subject.getString("name").contains(call.param("keyword"))) {
                            found.add(subject);
                        }
                    }
                }
            }
            return page(backend, call, found);
        });
        backend.register("guidedata.resourcelist", call -> {
            List<JSONObject> found = new ArrayList<JSONObject>();
            for (JSONObject item : select(backend.data("supersubject").getJSONArray("resources"), "type", call.param("type"))) {
                if ((call.param("tagId") == null || call.param("tagId").equals(item.getString("tagId")))
                        && (call.param("generalId") == null || call.param("generalId").equals(item.getString("generalId")))) {
                    item.put("resource_path", BASE + item.getString("resource_path"));
                    item.put("resource_thumb", item.containsKey("resource_thumb") ? BASE + item.getString("resource_thumb") : null);
                    found.add(item);
                }
            }
            return page(backend, call, found);
        });
    }

    /** The subjects whose field has that value, each with title (its name) and exinfo.pic. */
    private static List<JSONObject> subjects(JSONObject data, String field, String value) {
        List<JSONObject> found = select(data.getJSONArray("subjects"), field, value);
        for (JSONObject subject : found) {
            subject.put("title", subject.getString("name"));
            JSONObject exinfo = new JSONObject();
            exinfo.put("pic", subject.containsKey("pic") ? BASE + subject.getString("pic") : null);
            subject.put("exinfo", exinfo);
        }
        return found;
    }

    private static List<JSONObject> select(JSONArray items, String field, String value) {
        List<JSONObject> found = new ArrayList<JSONObject>();
        for (int i = 0; i < items.size(); i++) {
            if (value != null && value.equals(items.getJSONObject(i).getString(field))) {
                found.add(items.getJSONObject(i));
            }
        }
        return found;
    }

    /** The page after the item lastId, as a whole reply with list_size. */
    private static JSONObject page(Backend backend, Backend.Call call, List<JSONObject> items) throws Exception {
        int size = backend.data("supersubject").getIntValue("pageSize");
        String lastId = call.param("lastId");
        int from = 0;
        for (int i = 0; lastId != null && i < items.size(); i++) {
            if (lastId.equals(items.get(i).getString("id"))) {
                from = i + 1;
            }
        }
        JSONObject reply = Backend.reply("200", "ok", items.subList(from, Math.min(items.size(), from + size)));
        reply.put("list_size", size);
        return reply;
    }
}
