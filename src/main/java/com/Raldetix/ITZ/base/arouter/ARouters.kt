/*
 * Central table of path strings grouped by feature area, with ExtraKeys objects naming extras
 * passed alongside a route; because paths are plain strings, duplicates or typos are not caught by
 * the compiler.
 */
package com.Raldetix.ITZ.base.arouter

object ARouters {

    object Url {
        const val WEB_SOCKET_CONNECT = "/ws/connect"
        const val GET_CODE = "/app/user/sendVerifyCode"
        const val CODE_LOGIN = "/app/user/login"
        const val GET_CONFIG = "/app/config/getConfig"
        const val MATCH_CHAT_TOKEN = "/api/ws/msg/token"
        const val PRO_LIST = "/app/product/productList"
    }

    /**
     * Each route's first segment matches its group, for example /web/pure under Web, and ARouter
     * uses that segment as the group name by default.
     */
    object Web {
        const val PURE = "/web/pure"
        const val PRO_DETAIL = "/web/pro_detail"

        object ExtraKeys {
            const val KEY_EXTRA_WEB_TITLE = "key_extra_web_title"
            const val KEY_EXTRA_WEB_URL = "key_extra_web_url"

        }
    }

    object Mine {
        const val SETTING = "/mine/setting"
        const val ABOUT = "/mine/about"
        const val SUGGEST = "/mine/suggest"
        const val EDIT_PROFILE = "/mine/edit_profile"
        const val APPLY_ACCOUNT = "/mine/apply_account"

        object ExtraKeys {
            const val KEY_EXTRA_VERIFY_DATA = "KEY_EXTRA_VERIFY_DATA"
        }
    }

    object Main {
        const val SPLASH = "/main/splash"
        const val MAIN_EXAMINE = "/main/main_examine"
        const val LOGIN = "/main/login"
        const val SERVICE = "/main/update/version/service"
        const val MAIN: String = "/main/main"
    }

    object Bill {

        const val BILL_ADD = "/bill/add"
        const val BILL_DETAIL = "/bill/detail"
        const val BILL_PLAN = "/bill/plan"

        /**
         * These values equal their own names, unlike the lowercase web keys, so callers should use
         * the constants rather than retyping the strings.
         */
        object ExtraKeys {
            const val KEY_EXTRA_TYPE = "KEY_EXTRA_TYPE"
            const val KEY_EXTRA_BILL_PLAN = "KEY_EXTRA_BILL_PLAN"
        }
    }

}
