package com.qihoo.gamecenter.sdk.support.share3rd.sinaweibo;

import java.util.concurrent.Callable;

// The request that share3rd.a.a runs for CheckBindSinaWeiboTask: the token fetch.
class b$1$1 implements Callable<String>
{
  final b$1 task;

  b$1$1(b$1 task)
  {
    this.task = task;
  }

  public String call()
  {
    return b$1.access$1100(this.task, this.task.intent);
  }
}
