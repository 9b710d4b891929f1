/*
 * Abstract ContentProvider base that keeps a per-thread flag for an active transaction.
 */
package com.mivorio.dev761382.app865999;

import android.content.ContentProvider;

public abstract class SQLiteContentProvider extends ContentProvider {

    private final ThreadLocal<Boolean> transactionActive = new ThreadLocal<Boolean>();

}
