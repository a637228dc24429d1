/*
 * Runs methods annotated with NeedPermission only after the permissions listed in the annotation
 * have been requested through RequestPermissionActivity and granted, using AspectJ around advice.
 * Instead of letting the call go ahead, the advice builds a callback and passes it, along with the
 * annotation's permissions and request code, to the request. A grant resumes the intercepted call.
 * A denial or cancellation makes the callback scan the intercepted object's class by reflection
 * and invoke its PermissionDenied or PermissionCanceled handlers. The advice returns void and
 * discards the result of proceed.
 */
package com.qualerix.mobile.lib.xbase.permission;

import android.app.Application;

import com.qualerix.mobile.lib.BaseLibrary;
import com.qualerix.mobile.lib.annotation.NeedPermission;
import com.qualerix.mobile.lib.annotation.PermissionCanceled;
import com.qualerix.mobile.lib.annotation.PermissionDenied;
import com.qualerix.mobile.lib.base.util.Logger;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.reflect.MethodSignature;

@Aspect
public class PermissionAspect {


    /**
     * 拦截带有 NeedPermission 注解的方法，先申请权限，授权后再执行源方法
     */
    @Around("execution(@com.qualerix.mobile.lib.annotation.NeedPermission * *(..)) && @annotation(needPermission)")
    public void aroundMethod(
            final ProceedingJoinPoint joinPoint,
            NeedPermission needPermission
    ) throws Throwable {

        // The object whose method was intercepted; getClass is called on it below, so annotated
        // methods are expected to be instance methods.
        final Object objectThis = joinPoint.getThis();

        Application context = BaseLibrary.getInstance().getContext();

        // When either is missing, the call is dropped entirely: no permission request is made and
        // the original method never runs.
        if (context == null || needPermission == null) {
            Logger.e("PermissionAspect needPermission is null or context is null");
            return;
        }

        MethodSignature ms = (MethodSignature) joinPoint.getSignature();

        //打印所有的requestPermission
        for (String requestPermission : needPermission.value()) {

            // Logs one line per requested permission, so an annotation listing two permissions
            // produces two lines.
            Logger.e(
                    "PermissionAspect  checked class = " + objectThis.getClass().getSimpleName()
                            + " method = " + ms.getName() + "  requestPermission = " + requestPermission
            );

        }

        // Maps each outcome of the request to an action: grant resumes the call, while deny and
        // cancel dispatch to annotated handler methods on objectThis.
        IPermissionCallback iPermissionCallback = new IPermissionCallback() {

            @Override
            public void permissionGranted() {

                //继续处理源方法
                try {
                    // Runs the intercepted method with its original arguments. Anything it throws
                    // is printed here and not passed back to the code that first called it.
                    joinPoint.proceed();
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }

            @Override
            public void permissionDenied(int requestCode, List<String> denyList) {
                // getDeclaredMethods only returns methods declared in the runtime class itself,
                // including private ones, so handlers inherited from a superclass are not found.
                Method[] methods = objectThis.getClass().getDeclaredMethods();
                if (methods == null || methods.length == 0) {
                    return;
                }
                for (Method method : methods) {
                    if (method.isAnnotationPresent(PermissionDenied.class)) {
                        method.setAccessible(true);
                        //只有带一个参数的才能执行，方法的入参是PermissionDenyBean
                        Class[] params = method.getParameterTypes();//方法所需要的参数类型
                        // Only the parameter count is checked, and a mismatch returns from the
                        // whole callback, so annotated methods visited after it in this scan are
                        // not invoked.
                        if (params == null || params.length != 1) {
                            return;
                        }
                        PermissionDenied PermissionDenied =
                                method.getAnnotation(PermissionDenied.class);
                        if (PermissionDenied == null) {
                            return;
                        }
                        // Packs the request code and the list of denied permissions into the
                        // single argument the handler receives.
                        PermissionDenyBean PermissionDenyBean = new PermissionDenyBean();
                        PermissionDenyBean.setRequestCode(requestCode);
                        PermissionDenyBean.setDenyList(denyList);
                        try {
                            // The handler's one parameter must accept a PermissionDenyBean. Every
                            // matching handler is invoked in the order getDeclaredMethods returns
                            // them.
                            method.invoke(objectThis, PermissionDenyBean);
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                        } catch (InvocationTargetException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            @Override
            public void permissionCanceled(int requestCode) {
                Method[] methods = objectThis.getClass().getDeclaredMethods();
                if (methods == null || methods.length == 0) {
                    return;
                }
                for (Method method : methods) {
                    if (method.isAnnotationPresent(PermissionCanceled.class)) {
                        method.setAccessible(true);
                        //只有带一个参数的才能执行，方法的入参是requestCode
                        Class[] params = method.getParameterTypes();//方法所需要的参数类型
                        if (params == null || params.length != 1) {
                            return;
                        }
                        PermissionCanceled PermissionCanceled =
                                method.getAnnotation(PermissionCanceled.class);
                        if (PermissionCanceled == null) {
                            return;
                        }
                        try {
                            // requestCode is boxed to Integer for invoke, so the handler's
                            // parameter must be int or Integer.
                            method.invoke(objectThis, requestCode);
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                        } catch (InvocationTargetException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        };
        //准备权限申请
        RequestPermissionActivity.requestPermission(
                context,
                needPermission.value(),
                needPermission.requestCode(),
                iPermissionCallback
        );

    }
}
