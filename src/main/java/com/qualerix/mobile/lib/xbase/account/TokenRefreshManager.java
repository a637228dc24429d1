package com.qualerix.mobile.lib.xbase.account;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;

import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.lib.xbase.account.callback.IRefreshTokenCallback;
import com.qualerix.mobile.lib.xbase.account.event.AccountEvent;
import com.qualerix.mobile.lib.xbase.account.event.EventRefreshNode;
import com.qualerix.mobile.lib.xbase.account.event.RefreshSucceedEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicReference;
import java.util.concurrent.locks.ReentrantLock;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

// Public so that EventBus may call its subscriber methods by reflection on the JVM.
public class TokenRefreshManager {

  private static volatile TokenRefreshManager instance = null;
  private static final LinkedBlockingQueue<EventRefreshNode> refreshQueue =
      new LinkedBlockingQueue<>(100);
  private static final AtomicReference<EventRefreshNode> currentRefreshNode =
      new AtomicReference<>();

  private final ReentrantLock lock = new ReentrantLock();

  private Handler handler = new Handler(Looper.getMainLooper());

  private TokenRefreshManager() {
    if (!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this);
    }
  }

  public static TokenRefreshManager getInstance() {
    if (instance == null) {
      synchronized (TokenRefreshManager.class) {
        if (instance == null) {
          instance = new TokenRefreshManager();
        }
      }
    }
    return instance;
  }

  /**
   * To enqueue the refresh token.
   *
   * @param refreshToken The refresh token.
   * @param callback The refresh callback.
   */
  void enqueueRefresh(@NonNull String refreshToken, @NonNull IRefreshTokenCallback callback) {
    // The node is added under the lock, so that the end of a refresh, which takes the same lock,
    // either answers it or leaves it to start the next refresh.
    lock.lock();
    try {
      boolean isAdd = refreshQueue.offer(new EventRefreshNode(refreshToken, callback));
      if (!isAdd) {
        Logger.w("The refresh queue is full, so can't add it.");
        callback.onRefreshTokenFailed("-1", "REFRESH_FAILED");
        return;
      }

      //If the current refresh node is empty , start a new refresh.
      Logger.d("The CurrentRefreshNode: " + currentRefreshNode.get());
      if (currentRefreshNode.get() != null) {
        Logger.d("Now is the refresh token, so to wait.");
        return;
      } else {
        Logger.d("The Current refreshNode is empty ,Send the refresh message.");
        EventRefreshNode node;
        node = refreshQueue.poll();
        if (node != null) {
          currentRefreshNode.getAndSet(node);
          EventBus.getDefault().post(node);
        }
        Logger.d("The RefreshQueue size: " + refreshQueue.size());
      }
    } finally {
      lock.unlock();
    }
  }

  /**
   * Prepare for the refresh token is received, and call the refresh interface.
   *
   * @param rfNode The refresh token event.
   */
  @Subscribe(threadMode = ThreadMode.BACKGROUND)
  public void onStartToRefresh(EventRefreshNode rfNode) {
    if (rfNode == null) {
      Logger.w("The event refresh is empty ,so poll the node from the queue and refresh.");
    } else if (currentRefreshNode.get() == null) {
      Logger.w("The Current RefreshNode is empty ,Send the refresh failed event.");
      EventBus.getDefault().post(new AccountEvent());
    } else {
      Logger.d("Start to refreshToken.");
      RKAccountCenter.getInstance().refreshToken(rfNode.getRefreshToken(),
                                                 new IRefreshTokenCallback() {
                                                   @Override
                                                   public void onRefreshTokenSucceed() {
                                                     Logger.d("The refresh succeed. so send " +
                                                                  "succeed messages.");

                                                     if (currentRefreshNode.get() != null) {
                                                       Logger.d("Call the is success callback.");
                                                       currentRefreshNode.get().getCallback()
                                                           .onRefreshTokenSucceed();
                                                     }
                                                     Logger.d("Send the refresh succeed event.");
                                                     EventBus.getDefault()
                                                         .post(new RefreshSucceedEvent());
                                                   }

                                                   @Override
                                                   public void onRefreshTokenFailed(String errorCode,
                                                                                    String errMsg) {
                                                     Logger.w("The refresh failed.");

                                                     if (currentRefreshNode.get() != null) {
                                                       Logger.w("Call the is fail callback.");
                                                       currentRefreshNode.get().getCallback()
                                                           .onRefreshTokenFailed(errorCode, errMsg);
                                                     }

                                                     Logger.w("Send the refresh failed event.");
                                                     EventBus.getDefault().post(new AccountEvent());
                                                   }
                                                 });
    }
  }

  /**
   * Call the success callback for the all requests in the refresh queue.
   *
   * @param succeedEvent The refresh succeed event.
   */
  @Subscribe(threadMode = ThreadMode.ASYNC)
  public void onRefreshSucceed(RefreshSucceedEvent succeedEvent) {
    lock.lock();
    try {
      if (succeedEvent == null) {
        Logger.w("The event message is empty, so do nothing.");
      } else if (refreshQueue.size() < 1) {
        Logger.d("The refresh queue is empty. so do nothing.");
        //If the refresh queue is empty, so clear the current refresh node.
        currentRefreshNode.getAndSet(null);
      } else {
        Logger.d("The refresh succeed message is received.");

        // The waiting nodes are taken here and answered in one main-thread task; posting one task
        // per loop pass while the main thread drains the queue spun this thread without bound.
        final List<EventRefreshNode> nodes = new ArrayList<>();
        refreshQueue.drainTo(nodes);
        handler.post(new Runnable() {
          @Override
          public void run() {
            for (EventRefreshNode node : nodes) {
              Logger.d("Call the is success callback.");
              node.getCallback().onRefreshTokenSucceed();
            }
          }
        });

        //clear the current refresh node after the queue is empty.
        currentRefreshNode.getAndSet(null);

        //Clear the refresh queue. Make sure that the queue is empty.
        refreshQueue.clear();
      }
    } finally {
      lock.unlock();
    }
  }

  /**
   * Handle the refresh token failed event.
   */
  @Subscribe(threadMode = ThreadMode.BACKGROUND)
  public void onRefreshFailed(AccountEvent failedEvent) {
    lock.lock();
    try {
      if (failedEvent == null) {
        Logger.w("The event message is empty, so do nothing.");
      } else if (refreshQueue.size() < 1) {
        Logger.d("The refresh queue is empty. so do nothing.");
        //If the refresh queue is empty, so clear the current refresh node.
        currentRefreshNode.getAndSet(null);
      } else {
        Logger.d("The refresh failure message is received.");

        //Take out the refresh queue header message and re-initiate a refresh.
        currentRefreshNode.getAndSet(refreshQueue.poll());
        Logger.d("The CurrentLoginNode: " + currentRefreshNode.get());
        if (currentRefreshNode.get() != null) {
          Logger.d("The refresh failed and the RefreshQueue have some refreshNode," +
                       " so send the refresh message.");
          EventBus.getDefault().post(currentRefreshNode.get());
          Logger.d("The RefreshQueue size: " + refreshQueue.size());
        }
      }
    } finally {
      lock.unlock();
    }
  }
}
