// Stand-in for the audio-content SDK, which is not served: only the members this app calls.
package com.ximalaya.ting.android.opensdk.model.category;

import java.util.List;

public class CategoryList {
    private List<Category> categories;

    public List<Category> getCategories() { return categories; }
}
