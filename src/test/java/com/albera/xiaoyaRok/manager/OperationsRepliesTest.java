package com.albera.xiaoyaRok.manager;

import static org.junit.Assert.assertEquals;

import com.albera.xiaoyaRok.AppStart;
import com.albera.xiaoyaRok.AppTest;
import com.albera.xiaoyaRok.callback.Callback;
import com.albera.xiaoyaRok.module.content.model.BannerList;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The operations server's banners come in any order; the app shows them by their order, equal orders as they came. */
@RunWith(RobolectricTestRunner.class)
public class OperationsRepliesTest extends AppTest {

    @Test
    public void bannersAreSortedByOrderKeepingTies() throws Exception {
        JsonArray banners = new JsonArray();
        // Pairs of id and order. Sorted by order (0, 1, 2, 2) the ids read 4, 2, 1, 3, with 1
        // before 3 because 1 came first.
        int[][] idOrder = {{1, 2}, {2, 1}, {3, 2}, {4, 0}};
        for (int[] b : idOrder) {
            JsonObject banner = new JsonObject();
            banner.addProperty("id", b[0]);
            banner.addProperty("order", b[1]);
            banner.addProperty("src", "/media/banner/" + b[0] + ".png");
            banners.add(banner);
        }
        standIns.state.cloud.getAsJsonObject("ops").add("banners", banners);
        List<Integer> shown = new ArrayList<>();
        FbHomeNetworkManager.INSTANCE.getBanner(new Callback<BannerList>() {
            @Override
            public void onSuccess(BannerList result) {
                for (BannerList.BannersBean b : result.getBanners()) {
                    shown.add(b.getImageId());
                }
            }

            @Override
            public void onError(String msg) {
            }
        });
        // The wait's result is not checked: if no banners arrive, shown stays empty and the
        // equality below fails; onError records nothing.
        AppStart.waitFor(() -> !shown.isEmpty());
        assertEquals(List.of(4, 2, 1, 3), shown);
    }
}
