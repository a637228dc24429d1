package com.albera.xiaoyaRok.model.eventbus

/**
 * # 宝贝信息更新
 */
class FbEventBabyInfoMessage
