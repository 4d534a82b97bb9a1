package com.qihoo.gamecenter.sdk.support.share3rd.sinaweibo;

// Hands the bind flow's answer on to CheckBindSinaWeiboTask's callback, as b$1$2 does.
class b$1$3 extends b$1$2
{
  b$1$3(b$1 task)
  {
    super(task);
  }
}
