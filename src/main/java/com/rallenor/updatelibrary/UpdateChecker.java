/*
 * Asks the distribution service whether a newer build exists and reports the result through
 * UpdateListener. check posts both keys via HttpUtils, and the success callback parses the JSON
 * with fastjson. onUpdate is called only when code is 0 and a data object is present. A transport
 * error, a nonzero code, missing data or any parsing exception all end in onError, and a null
 * listener is skipped.
 */
package com.rallenor.updatelibrary;

import com.alibaba.fastjson.JSONObject;
import com.rallenor.updatelibrary.utils.HttpUtils;

import java.util.HashMap;
import java.util.Map;

public class UpdateChecker {
    public interface UpdateListener {
        void onUpdate(UpdateBean updateBean); // 有更新

        void onError(); // 发生错误
    }

    /**
     * 检查更新
     *
     * @param apiKey     蒲公英_api_key
     * @param appKey     蒲公英appKey
     * @param listener   回调
     */
    public static void check(String apiKey, String appKey, final UpdateListener listener) {
        // Capacity 2 matches the two form fields sent.
        Map<String, String> params = new HashMap<>(2);
        params.put("_api_key", apiKey);
        params.put("appKey", appKey);

        HttpUtils.post("https://www.pgyer.com/apiv2/app/check", null, params, new HttpUtils.HttpListener() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject obj = JSONObject.parseObject(result);
                    if (obj != null && obj.getIntValue("code") == 0) {
                        JSONObject data = obj.getJSONObject("data");
                        if (data != null) {
                            String buildVersion = data.getString("buildVersion");
                            String buildVersionNo = data.getString("buildVersionNo");
                            String downloadURL = data.getString("downloadURL");
                            String buildUpdateDescription = data.getString("buildUpdateDescription");
                            // getBoolean returns a Boolean, so a missing needForceUpdate field
                            // unboxes null and throws, which the catch below turns into onError.
                            boolean needForceUpdate = data.getBoolean("needForceUpdate");

                            UpdateBean updateInfo = new UpdateBean(); // 更新的信息
                            updateInfo.setBuildVersion(buildVersion)
                                    .setBuildVersionNo(buildVersionNo)
                                    .setDownloadURL(downloadURL)
                                    .setBuildUpdateDescription(buildUpdateDescription)
                                    .setNeedForceUpdate(needForceUpdate);

                            if (listener != null) {
                                listener.onUpdate(updateInfo);
                            }
                            // Returning here is what prevents the fall-through onError call after
                            // a successful parse.
                            return;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Reached for a null or nonzero-code response, missing data, or a caught
                // exception.
                if (listener != null) {
                    listener.onError();
                }
            }

            @Override
            public void onError(Exception e) {
                if (listener != null) {
                    listener.onError();
                }
            }
        });
    }
}
