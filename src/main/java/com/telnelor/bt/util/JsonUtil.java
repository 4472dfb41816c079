package com.telnelor.bt.util;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

/**
 * JsonUtil
 *
 */

public class JsonUtil {
    /**
     * 解析单个对象
     *
     * @param json
     * @param cls
     * @param <T>
     * @return
     */
    public static <T> T parseJson(String json, Class<T> cls) {
        // Null or empty input returns null; malformed JSON throws from fastjson.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return JSONObject.parseObject(json, cls);
    }

    /**
     * 解析json数据  返回list对象
     *
     * @param json json数据
     * @param clz  json字符串中的对象
     * @return 返回list对象
     */
    public static <T> List<T> parseJsonArray(String json, Class<T> clz) {
        if(TextUtils.isEmpty(json)){
            return null;
        }
        return JSONObject.parseArray(json, clz);
    }

    /**
     * 将json对象转化为String对象
     *
     * @param obj
     * @return
     */
    public static String toJson(Object obj) {
        // Empty input returns "", not the text "null".
        if (VerifyUtil.isEmpty(obj)) {
            return "";
        }
        return JSON.toJSONString(obj);
    }

}
