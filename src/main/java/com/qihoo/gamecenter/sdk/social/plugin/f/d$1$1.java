package com.qihoo.gamecenter.sdk.social.plugin.f;

import java.util.concurrent.Callable;

// The request that e.a runs for PrivacySyncTask.
class d$1$1 implements Callable<String> {

    final PrivacySyncTask task;

    d$1$1(PrivacySyncTask task) {
        this.task = task;
    }

    public String call() {
        return task.sendPrivacy(task.context, task.fields);
    }
}
