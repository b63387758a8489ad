package com.netease.nimlib.b.e;

import com.netease.nimlib.sdk.nos.constant.NosTransferStatus;
import com.netease.nimlib.sdk.nos.model.NosTransferInfo;

final class g$4 implements com.netease.nimlib.k.a.a.e {
    final g service;
    final NosTransferInfo info;
    final com.netease.nimlib.h.j session;
    final String resolvedUrl;
    /**
     * Stays 0 until b(long) stores a length, so earlier progress reports a total of 0.
     */
    private long totalSize;

    g$4(g service, NosTransferInfo transferInfo, com.netease.nimlib.h.j session, String resolvedUrl) {
        this.service = service;
        this.info = transferInfo;
        this.session = session;
        this.resolvedUrl = resolvedUrl;
    }

    @Override
    public final void a() {
        info.setStatus(NosTransferStatus.transferring);
        com.netease.nimlib.h.b.a(info);
    }

    @Override
    public final void a(long offset) {
        com.netease.nimlib.h.b.b(resolvedUrl, offset, totalSize);
    }

    @Override
    public final void b() {
        info.setStatus(NosTransferStatus.transferred);
        com.netease.nimlib.h.b.a(info);
        // The transferred status is published before the session is completed with null.
        session.b(null).a();
    }

    @Override
    public final void b(long length) {
        totalSize = length;
    }

    @Override
    public final void c() {
        info.setStatus(NosTransferStatus.fail);
        com.netease.nimlib.h.b.a(info);
        // Only c() passes code 415 to the session; d() just marks the transfer failed.
        if (session != null) {
            session.a(415).a();
        }
        com.netease.nimlib.n.c.b.b.a().f();
    }

    @Override
    public final void d() {
        info.setStatus(NosTransferStatus.fail);
        com.netease.nimlib.h.b.a(info);
    }
}
