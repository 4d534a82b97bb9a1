package com.qihoo.gamecenter.sdk.support.share3rd.sinaweibo;

import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;

// Hands the bind flow's answer on to CheckBindSinaWeiboTask's callback.
class b$1$2 implements IDispatcherCallback
{
  final b$1 task;

  b$1$2(b$1 task)
  {
    this.task = task;
  }

  public void onFinished(String data)
  {
    this.task.callback.onFinished(data);
  }
}
