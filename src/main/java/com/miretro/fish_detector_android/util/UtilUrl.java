package com.miretro.fish_detector_android.util;

import android.content.Context;
import android.widget.Toast;

import com.miretro.fish_detector_android.BaseApplication;

import es.dmoral.toasty.Toasty;

/**
 * Shows the failures reported by the server. The account and post services answer with a
 * Parse-style numeric "code"; other failures arrive as message text.
 */
public class UtilUrl {

    /**
     * Shows code as a readable error toast: a known numeric code is turned into its message, any
     * other text is shown as it is. A null context falls back to the application context; with
     * neither, nothing is shown.
     */
    public static void errorToast(String code, Context context) {
        Context ctx = context != null ? context : BaseApplication.applicationCtx;
        if (ctx == null) {
            return;
        }
        Toasty.error(ctx, errorMessage(code), Toast.LENGTH_SHORT).show();
    }

    private static String errorMessage(String code) {
        if (code == null || code.trim().isEmpty()) {
            return "请求失败，请稍后重试";
        }
        switch (code.trim()) {
            case "-1": return "未知错误";
            case "1": return "服务器内部错误";
            case "100": return "无法连接服务器，请检查网络";
            case "101": return "用户名或密码错误";
            case "102": return "查询条件无效";
            case "107": return "数据格式错误";
            case "119": return "没有操作权限";
            case "124": return "请求超时，请稍后重试";
            case "125": return "邮箱地址无效";
            case "137": return "数据重复";
            case "141": return "服务器处理失败，请稍后重试";
            case "142": return "输入内容校验未通过";
            case "155": return "请求过于频繁，请稍后重试";
            case "200": return "请输入用户名";
            case "201": return "请输入密码";
            case "202": return "用户名已被注册";
            case "203": return "邮箱已被注册";
            case "204": return "请输入邮箱";
            case "205": return "该邮箱未注册";
            case "206": return "登录状态缺失，请重新登录";
            case "208": return "账号已被绑定";
            case "209": return "登录已过期，请重新登录";
            default: return code;
        }
    }
}
