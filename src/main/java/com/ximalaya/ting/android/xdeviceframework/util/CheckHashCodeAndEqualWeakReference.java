package com.ximalaya.ting.android.xdeviceframework.util;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

/**重写了hashcode和equal方法的弱引用，
 * 适用于utils中的类似BitmapCache等需要 a.equal(b)而不仅仅是 a==b的缓存对象。
 */
public class CheckHashCodeAndEqualWeakReference<T> extends WeakReference<T> {
    /**
     * This strong reference keeps the referent reachable, so it is not cleared by the collector
     * while this wrapper exists, and equals and hashCode keep working.
     */
    private T mObject;

    public CheckHashCodeAndEqualWeakReference(T referent) {
        super(referent);
        mObject = referent;
    }

    public CheckHashCodeAndEqualWeakReference(T referent, ReferenceQueue<? super T> q) {
        super(referent, q);
        mObject = referent;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Equality and hashCode follow the wrapped object's equals, so two wrappers of equal
        // objects match as the same key in hash collections.
        if (o == null || getClass() != o.getClass()) return false;

        CheckHashCodeAndEqualWeakReference<?> that = (CheckHashCodeAndEqualWeakReference<?>) o;

        return mObject != null ? mObject.equals(that.mObject) : that.mObject == null;

    }

    @Override
    public int hashCode() {
        return mObject != null ? mObject.hashCode() : 0;
    }
}
