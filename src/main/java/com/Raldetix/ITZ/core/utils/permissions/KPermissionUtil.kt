/*
 * Runs a caller's action only once the given runtime permissions are granted, with either an
 * activity or a fragment as host. Each show method first settles cases that need no prompt. An
 * empty list, or all permissions already granted, calls agreeCallback. Permissions that were
 * recorded earlier and are still denied produce a toast pointing to app settings, followed by
 * cancelCallback. Otherwise PermissionX asks the user, showing an explanation before the system
 * request. Outcomes that end the prompt are recorded through KPermissionStatusManager, and that
 * record sends later calls down the no-prompt path.
 */
package com.Raldetix.ITZ.core.utils.permissions

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.Raldetix.ITZ.core.utils.toast.KToast
import com.permissionx.guolindev.PermissionX
import com.permissionx.guolindev.request.ExplainScope
import com.permissionx.guolindev.request.ForwardScope
import com.permissionx.guolindev.request.PermissionBuilder

/**
 * Each method uses one host: showActivityDialog reads context and showFragmentDialog reads
 * contextFragment.
 */
class KPermissionUtil(
    var context: FragmentActivity? = null,
    var contextFragment: Fragment? = null
) {

    fun showActivityDialog(
        permissions: List<String>,
        code: KPermissionCode? = null,
        agreeCallback: (() -> Unit)? = null,
        cancelCallback: (() -> Unit)? = null,
    ) {
        // Having nothing to ask for counts as agreement.
        if (permissions.isEmpty()) {
            agreeCallback?.invoke()
            return
        }
        // isFirstShow is false when a recorded permission is still denied, so the user is not
        // prompted again and is only told to enable the permission in settings.
        if (!KPermissionStatusManager.isFirstShow(permissions)) {
            if (KPermissionStatusManager.allPermissionPass(permissions)) {
                agreeCallback?.invoke()
            } else {
                // 首次后无权限，提示跳转到权限设置页。
                val disagreePermissionTip = KSecondPermissionUtil.findDisagreePermission(context, permissions.toList())
                KToast.info(disagreePermissionTip, 0)
                cancelCallback?.invoke()
            }
        } else {
            if (KPermissionStatusManager.allPermissionPass(permissions)) {
                agreeCallback?.invoke()
                return
            }
            // explainReasonBeforeRequest makes PermissionX run onExplainRequestReason before the
            // system request, not only after a denial.
            PermissionX.init(context)
                .permissions(permissions)
                .explainReasonBeforeRequest()
                .onExplainRequestReason { scope, deniedList ->
                    if (getIsShowDialog(scope)) {
                        // A reason dialog was already shown during this request, so instead of
                        // showing it again the permissions are recorded and the caller is told of
                        // the refusal.
                        KPermissionStatusManager.savePermission(permissions)
                        cancelCallback?.invoke()
                    } else {
                        // First explanation: CustomPermissionDialog receives the caller's code and
                        // the permissions still denied.
                        scope.showRequestReasonDialog(
                            CustomPermissionDialog(
                                code,
                                deniedList
                            )
                        )
                    }
                }.onForwardToSettings { scope, deniedList ->
                    val disagreePermissionTip = KSecondPermissionUtil.findDisagreePermission(context, permissions.toList())
                    // PermissionX reaches this callback for permissions it cannot request again.
                    // The tip lists only permissions still denied at this moment, and
                    // findDisagreePermission returns null when none are.
                    KToast.info(disagreePermissionTip, 0)
                    KPermissionStatusManager.savePermission(permissions)
                    cancelCallback?.invoke()
                }.request { allGranted, grantedList, deniedList ->
                    if (allGranted) {
                        // Recording on success keeps later calls on the quick path, where
                        // allPermissionPass alone decides.
                        KPermissionStatusManager.savePermission(permissions)
                        agreeCallback?.invoke()
                    }
                    if (!allGranted) {
                        // This callback does not record a denial, so unless another callback
                        // recorded it, the next call prompts again.
                        val disagreePermissionTip = KSecondPermissionUtil.findDisagreePermission(context, permissions.toList())
                        KToast.info(disagreePermissionTip, 0)
                        cancelCallback?.invoke()
                    }
                }

        }
    }


    /**
     * Same flow as showActivityDialog, with contextFragment as the PermissionX host and as the
     * source of the context used for tips.
     */
    fun showFragmentDialog(
        permissions: List<String>,
        code: KPermissionCode? = null,
        agreeCallback: (() -> Unit)? = null,
        cancelCallback: (() -> Unit)? = null,
    ) {
        if (permissions.isEmpty()) {
            agreeCallback?.invoke()
            return
        }
        if (!KPermissionStatusManager.isFirstShow(permissions)) {
            if (KPermissionStatusManager.allPermissionPass(permissions)) {
                agreeCallback?.invoke()
            } else {
                // 首次后无权限，提示跳转到权限设置页。
                val disagreePermissionTip =
                    KSecondPermissionUtil.findDisagreePermission(contextFragment?.context, permissions.toList())
                // If the fragment is detached, its context is null; findDisagreePermission then
                // collects nothing and returns null.
                KToast.info(disagreePermissionTip, 0)
                cancelCallback?.invoke()
            }
        } else {
            if (KPermissionStatusManager.allPermissionPass(permissions)) {
                agreeCallback?.invoke()
                return
            }
            PermissionX.init(contextFragment)
                .permissions(permissions)
                .explainReasonBeforeRequest()
                .onExplainRequestReason { scope, deniedList ->
                    if (getIsShowDialog(scope)) {
                        // Same rule as the activity version: a repeated explanation ends the
                        // request as a refusal and records the permissions.
                        KPermissionStatusManager.savePermission(permissions)
                        cancelCallback?.invoke()
                    } else {
                        scope.showRequestReasonDialog(
                            CustomPermissionDialog(
                                code,
                                deniedList
                            )
                        )
                    }
                }
                .onForwardToSettings { scope, deniedList ->
                    val disagreePermissionTip =
                        KSecondPermissionUtil.findDisagreePermission(contextFragment?.context, permissions.toList())
                    KToast.info(disagreePermissionTip, 0)
                    KPermissionStatusManager.savePermission(permissions)
                    cancelCallback?.invoke()
                }
                .request { allGranted, grantedList, deniedList ->
                    if (allGranted) {
                        // Only a full grant is recorded here, matching the activity version.
                        KPermissionStatusManager.savePermission(permissions)
                        agreeCallback?.invoke()
                    }
                    if (!allGranted) {
                        val disagreePermissionTip =
                            KSecondPermissionUtil.findDisagreePermission(contextFragment?.context, permissions.toList())
                        KToast.info(disagreePermissionTip, 0)
                        cancelCallback?.invoke()
                    }
                }
        }
    }


    /**
     * Reads PermissionX internals by reflection: the scope's private pb field and, on that
     * PermissionBuilder, its private showDialogCalled flag. The result is true only when both
     * fields are found and the flag is true. A renamed field, an unexpected type or any thrown
     * error gives false, which lets the reason dialog be shown.
     */
    private fun getIsShowDialog(scope:ExplainScope): Boolean  {
        return try {
            // 获取 scope 的 private 字段 pb
            val pbField = scope.javaClass.getDeclaredField("pb")
            // 设置 pb 字段可被访问
            pbField.isAccessible = true
            // 获取 pb 字段的值
            val builder = pbField.get(scope)
            (builder as? PermissionBuilder)?.let {
                // 获取 PermissionBuilder 的 private 字段 showDialogCalled
                val showDialogCalledField = it::class.java.getDeclaredField("showDialogCalled")
                // 设置 showDialogCalled 字段可被访问
                showDialogCalledField?.isAccessible = true
                // 获取 showDialogCalled 字段的 Boolean 值
                val showDialogCalled = showDialogCalledField?.get(it)
                (showDialogCalled as? Boolean)
            } == true
        } catch (e: Throwable) {
            // Failures are swallowed, so the caller falls back to showing the explanation dialog.
            false
        }
    }

    private fun getIsShowForgetDialog(scope:ForwardScope): Boolean  {
        return try {
            // 获取 scope 的 private 字段 pb
            val pbField = scope.javaClass.getDeclaredField("pb")
            // 设置 pb 字段可被访问
            pbField.isAccessible = true
            // 获取 pb 字段的值
            val builder = pbField.get(scope)
            (builder as? PermissionBuilder)?.let {
                // 获取 PermissionBuilder 的 private 字段 showDialogCalled
                val showDialogCalledField = it::class.java.getDeclaredField("showDialogCalled")
                // 设置 showDialogCalled 字段可被访问
                showDialogCalledField?.isAccessible = true
                // 获取 showDialogCalled 字段的 Boolean 值
                val showDialogCalled = showDialogCalledField?.get(it)
                (showDialogCalled as? Boolean)
            } == true
        } catch (e: Throwable) {
            false
        }
    }

}
