/*
 * Parses JSON text with fastjson into typed objects, either directly or after unwrapping a
 * response envelope whose "data" field holds the payload as an object or an array. obj parses the
 * whole string. objWithData first reads the envelope into ResponseEntity, then turns its data
 * object back into text and parses that into the target class. arrayListWithData reads
 * ResponseArrayEntity and parses each element of data separately. Parse failures are printed and
 * give null instead of an exception.
 */
package com.evvenix.module.user.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class JsonUtils {
    /**
     * Returns null when fastjson throws, so callers must null-check rather than catch.
     */
    public static <T> T obj(String json, Class<? extends T> clazz) {
       T t = null;
       try {
           t = JSON.parseObject(json, clazz);
       } catch (Exception e) {
           e.printStackTrace();
       }
       return t;
    }

    public static  <T>T objWithData(String json, Class<? extends T> clazz) {
        T t = null;
        try {
            // The envelope is parsed first; code and any other top-level fields are dropped and
            // only data is passed on.
            ResponseEntity resp = JSON.parseObject(json, ResponseEntity.class);
            if (resp != null && resp.getData() != null &&
                    !"".equals(resp.getData())) {
                // Writing the generic JSONObject back to text and parsing it again is how the
                // payload becomes an instance of clazz.
                t = JSON.parseObject(resp.getData().toJSONString(), clazz);
            }
        } catch (Exception e) {
            e.printStackTrace();
            t = null;
        }
        return t;
    }
    public static <T> List<T> arrayListWithData(String json, Class<? extends T> clazz) {
        List<T> arrayList = null;
        // Null or empty input returns null without parsing, while an envelope with an empty data
        // array returns an empty list.
        if (json != null && !"".equals(json)) {

            try {
                ResponseArrayEntity respArray =  JSON.parseObject(json,
                        ResponseArrayEntity.class);
                if (respArray != null) {
                    ArrayList rawList = respArray.getData();
                    if (rawList != null) {
                        arrayList = new ArrayList<>();
                        for (int i = 0; i < rawList.size(); i++) {
                            // If any element fails to parse, the catch leaves arrayList holding
                            // the elements converted so far rather than null.
                            arrayList.add(JSON.parseObject(String.valueOf(rawList.get(i)), clazz));
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return arrayList;
    }
    /**
     * Envelope for a single-object payload; objWithData never checks code.
     */
    public static class ResponseEntity implements NoMix{
        private int code;
        private JSONObject data;

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public JSONObject getData() {
            return data;
        }

        public void setData(JSONObject data) {
            this.data = data;
        }
    }

    /**
     * Envelope for an array payload; arrayListWithData uses it raw, so elements arrive as
     * fastjson's generic values rather than as T.
     */
    public static class ResponseArrayEntity<T> implements NoMix{
        private int code;
        private ArrayList<T> data;

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public ArrayList<T> getData() {
            return data;
        }

        public void setData(ArrayList<T> data) {
            this.data = data;
        }
    }
}
