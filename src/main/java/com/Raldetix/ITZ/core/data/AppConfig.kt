/*
 * Holds application settings as nullable strings that all default to null, so an instance can be
 * built with no arguments and filled one field at a time; switch-like fields such as IS_CODE_LOGIN
 * are strings as well, not booleans.
 */
package com.Raldetix.ITZ.core.data

data class AppConfig(
    /*客服邮箱*/
    var APP_MAIL: String? = null,

    /*应用名称*/
    var APP_NAME: String? = null,

    /*返佣比例*/
    var BACK_COM: String? = null,

    /*公司地址*/
    var COMPANY_ADDRESS: String? = null,

    /*公司名称*/
    var COMPANY_NAME: String? = null,

    var IS_CODE_LOGIN: String? = null,

    /*是否开启一键登录*/
    var IS_ONEBUTTON_LOGIN: String? = null,

    /*是否开启备用方式*/
    var IS_SELECT_LOGIN: String? = null,

    /*隐私协议*/
    var PRIVACY_PROTOCOL: String? = null,

    /*注册协议*/
    var REGISTER_PROTOCOL: String? = null,

    var is_sms_graph: String? = null,

    /*客服链接*/
    var CUSTOMER_LINK: String? = null,
    var VIDEOTAPE: String? = null,
    var IOS_WEB_LINK: String? = null,
    var IOS_AUDIT: String? = null
)
