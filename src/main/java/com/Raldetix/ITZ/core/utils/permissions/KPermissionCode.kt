/*
 * Enum giving each permission request an integer code plus a title and an explanation to show the
 * user, all read through getters.
 */
package com.Raldetix.ITZ.core.utils.permissions

/**
 * 6.0以上动态权限
 */
enum class KPermissionCode(code:Int, name:String?, content:String?) {
    //位置
    PERMISSION_LOCAL(1001,"“有球趣玩APP”申请调用您的位置权限","以便为您提供上报定位记录功能"),
    //拍照权限
    PERMISSION_PERSON_CAMERA(1010,"“有球趣玩APP”申请调用您的相机权限","以便为您提供上传凭证功能"),
    //写入存储空间
    PERMISSION_DOWNLOAD_STORAGE(1013,"“有球趣玩APP”申请调用您的存储权限","以便为您提供保存图片的服务"),
    // 拨电话
    CALL_PHONE(1014,"“有球趣玩APP”申请调用您的电话权限","以便为您提供拨打电话功能"),

    //存储权限
    PERMISSION_STORAGE(1002,"“有球趣玩APP”申请调用您的存储权限","以便为您app更新服务")
    ;
    private val code = code
    /**
     * The constructor parameter name is not a property, so the enum's own name still returns the
     * constant identifier; the title lives in pName.
     */
    private val pName = name
    private val pContent = content

    fun getCode(): Int {
        return this.code
    }
    fun getPName():String?{
        return this.pName
    }
    fun getPContent():String?{
        return this.pContent
    }
}
