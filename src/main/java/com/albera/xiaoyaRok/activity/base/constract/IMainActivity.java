package com.albera.xiaoyaRok.activity.base.constract;

/**
 * 主Activity
 */

public interface IMainActivity {
}
