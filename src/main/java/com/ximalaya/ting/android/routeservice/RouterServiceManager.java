/*
 * Resolves service interfaces to lazily built implementations. registerService maps an interface's
 * class name to an implementation class. The first getService for that name creates the
 * implementation through its no-argument constructor, calls init on it with the stored context and
 * caches it; later calls return the cached object. init should run before the first getService,
 * since each service is initialized with whatever context is stored at that moment.
 */
package com.ximalaya.ting.android.routeservice;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;

import com.ximalaya.ting.android.routeservice.base.IService;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public class RouterServiceManager {

    private ArrayMap<String, Class<? extends IService>> mRouteClassMap = new ArrayMap<>();
    private ArrayMap<String, IService> mRouteServiceMap = new ArrayMap<>();
    private Context mAppContext;

    /**
     * The holder class is loaded on the first getInstance, which builds the singleton once without
     * explicit locking.
     */
    private static class InnerHolder {
        private static final RouterServiceManager xmRouter = new RouterServiceManager();
    }

    private RouterServiceManager() {

    }

    public static RouterServiceManager getInstance() {
        return InnerHolder.xmRouter;
    }

    /**
     * 初始化服务管理器
     *
     * @param context context
     */
    public void init(Context context) {
        this.mAppContext = context;
    }

    /**
     * 退出app时清除已注册的服务
     */
    public void exitApp() {
        // After clearing, getService returns null until services are registered again.
        if (mRouteClassMap != null) {
            mRouteClassMap.clear();
        }
        if (mRouteServiceMap != null) {
            mRouteServiceMap.clear();
        }
    }

    /**
     * 注册一个路由对象
     *
     * @param interfacePath 接口类
     * @param implePath     接口实现类
     */
    public synchronized void registerService(Class<? extends IService> interfacePath, Class<? extends IService> implePath) {
        if (mRouteClassMap == null || interfacePath == null) return;
        // Re-registering replaces the class but not an instance already cached for that name.
        mRouteClassMap.put(interfacePath.getName(), implePath);
    }

    /**
     * 获取对应服务的对象
     *
     * @param clazz class
     * @return 当前服务对象
     */
    @Nullable
    public synchronized <T> T getService(Class<? extends T> clazz) {
        if (clazz == null || mRouteServiceMap == null || mRouteClassMap == null) return null;
        // Keyed by getName of the requested type, so callers must pass the interface class used at
        // registration.
        IService route = mRouteServiceMap.get(clazz.getName());
        if (route != null) {
            return (T) route;
        } else {
            Class<? extends IService> cls = mRouteClassMap.get(clazz.getName());
            Constructor<?> ct;
            Object object = null;
            // cls is null when nothing is registered under that name, and null is returned.
            if (cls != null) {
                try {
                    ct = cls.getDeclaredConstructor();
                    // Lets the implementation keep a private constructor.
                    ct.setAccessible(true);
                    try {
                        object = ct.newInstance();
                        ((IService) object).init(mAppContext);
                        mRouteServiceMap.put(clazz.getName(), ((IService) object));
                        return (T) object;
                    } catch (InstantiationException e) {
                        e.printStackTrace();
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    } catch (InvocationTargetException e) {
                        e.printStackTrace();
                    }
                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                }
            }
            // Reached only when no class is registered or construction failed, so object is null
            // here.
            return (T) object;
        }
    }
}
