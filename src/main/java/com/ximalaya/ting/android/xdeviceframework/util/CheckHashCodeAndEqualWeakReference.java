package com.ximalaya.ting.android.xdeviceframework.util;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

/**重写了hashcode和equal方法的弱引用，
 * 适用于utils中的类似BitmapCache等需要 a.equal(b)而不仅仅是 a==b的缓存对象。
 */
public class CheckHashCodeAndEqualWeakReference<T> extends WeakReference<T> {
    /**
     * The referent's hash, kept so that the wrapper's hash stays the same after the collector has
     * cleared the referent.
     */
    private final int mHashCode;

    public CheckHashCodeAndEqualWeakReference(T referent) {
        super(referent);
        mHashCode = referent != null ? referent.hashCode() : 0;
    }

    public CheckHashCodeAndEqualWeakReference(T referent, ReferenceQueue<? super T> q) {
        super(referent, q);
        mHashCode = referent != null ? referent.hashCode() : 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Equality and hashCode follow the wrapped object's equals, so two wrappers of equal
        // objects match as the same key in hash collections.
        if (o == null || getClass() != o.getClass()) return false;

        CheckHashCodeAndEqualWeakReference<?> that = (CheckHashCodeAndEqualWeakReference<?>) o;

        T object = get();
        return object != null ? object.equals(that.get()) : that.get() == null;

    }

    @Override
    public int hashCode() {
        return mHashCode;
    }
}
