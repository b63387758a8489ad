package com.netease.nimlib.b.e;

import com.netease.nimlib.sdk.nos.constant.NosTransferStatus;
import com.netease.nimlib.sdk.nos.model.NosTransferInfo;

final class g$3 implements com.netease.nimlib.k.a.b.b {
    final g service;
    final NosTransferInfo info;
    final com.netease.nimlib.h.j session;

    g$3(g service, NosTransferInfo transferInfo, com.netease.nimlib.h.j session) {
        this.service = service;
        this.info = transferInfo;
        this.session = session;
    }

    @Override
    public final void a(long offset, long total) {
        com.netease.nimlib.h.b.b(info.getPath(), offset, total);
    }

    @Override
    public final void a(String url) {
        info.setUrl(url);
        info.setStatus(NosTransferStatus.transferred);
        com.netease.nimlib.h.b.a(info);
        session.b(url).a();
    }

    @Override
    public final void a(int code) {
        info.setStatus(NosTransferStatus.fail);
        com.netease.nimlib.h.b.a(info);
        if (session != null) {
            session.a(code).a();
        }
    }

    @Override
    public final void a() {
        info.setStatus(NosTransferStatus.fail);
        com.netease.nimlib.h.b.a(info);
    }
}
