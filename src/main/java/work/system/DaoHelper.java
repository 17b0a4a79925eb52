/*
 * A multipurpose helper whose fixed kind decides what the untyped source and target fields hold
 * and which methods make sense. Kind 19 builds an SQL selection: addSelection and its where
 * helpers append text to a StringBuilder in source and arguments to a list in target, and
 * toStringOrNull and toArrayOrNull read them back. Other kinds keep a WorkId-to-token map guarded
 * by a lock object, count keyed locks, run Preference reads and writes against a database, or look
 * up a string through a content provider with a shared cache. Calling a method meant for another
 * kind fails with a ClassCastException.
 */
package work.system;

import android.accounts.Account;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Handler;
import android.widget.TextView;

import androidx.work.impl.WorkDatabase;

import com.google.android.gms.internal.measurement.k3_2;
import com.google.android.gms.internal.measurement.v_2;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;

import com.android.billingclient.api.PurchasesUpdatedListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import n1.b0_2;
import n1.y_2;

import u4.s5_2;

import z9.w_2;

/**
 * Shared implementation whose fields are interpreted according to {@code kind}.
 */
public final class DaoHelper implements a3.q_2, v_2, f6.c_2, x4.h_2, com.google.gson.internal.ObjectConstructor {
    /**
     * Set once by a constructor. a() branches on 11 against every other value, and the int
     * constructor chooses what to allocate from it.
     */
    public final int kind;
    /**
     * Untyped; each method casts it to whatever its kind expects.
     */
    public Object source;
    public Object target;

    public DaoHelper(Object target, int kind, Object source) {
        this.kind = kind;
        this.target = target;
        this.source = source;
    }

    /**
     * The unchecked generic cast lets a checked exception escape a method with no throws clause.
     * It never returns, so callers write throw rethrow(...) and the compiler treats that path as
     * ending.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    @Override
    public final Object construct() {
        // source must be a Class. Gson's UnsafeAllocator creates the instance without running any
        // constructor, and any failure is wrapped with advice on how to register a creator.
        try {
            return com.google.gson.internal.UnsafeAllocator.INSTANCE.newInstance((Class) this.source);
        } catch (Exception e) {
            throw new RuntimeException("Unable to create instance of " + ((Class) this.source) + ". Registering an InstanceCreator or a TypeAdapter for this type, or adding a no-args constructor may fix this problem.", e);
        }
    }

    @Override
    public final Object a() {
        // Kind 11 reads the string for the key in target through a content provider, using the
        // process-wide cache in h_2. Every other kind builds an e6.l_2 from a context and a value
        // supplied by target.
        switch (this.kind) {
            case 11:
                com.google.android.gms.internal.auth.m_2 owner = (com.google.android.gms.internal.auth.m_2) this.source;
                String key = (String) this.target;
                ContentResolver contentResolver = ((Context) owner.s).getContentResolver();
                Uri uri = com.google.android.gms.internal.auth.h_2.a;
                Object version;
                String result;
                // The lock on the h_2 class guards the shared static cache. The first call creates
                // the map, a fresh version object and a content observer. Later calls clear every
                // cache and replace the version when the d flag has been set since the last check.
                synchronized (com.google.android.gms.internal.auth.h_2.class) {
                    if (com.google.android.gms.internal.auth.h_2.e == null) {
                        com.google.android.gms.internal.auth.h_2.d.set(false);
                        com.google.android.gms.internal.auth.h_2.e = new HashMap<>();
                        com.google.android.gms.internal.auth.h_2.j = new Object();
                        contentResolver.registerContentObserver(com.google.android.gms.internal.auth.h_2.a, true, new com.google.android.gms.internal.auth.g_2(0));
                    } else if (com.google.android.gms.internal.auth.h_2.d.getAndSet(false)) {
                        com.google.android.gms.internal.auth.h_2.e.clear();
                        com.google.android.gms.internal.auth.h_2.f.clear();
                        com.google.android.gms.internal.auth.h_2.g.clear();
                        com.google.android.gms.internal.auth.h_2.h.clear();
                        com.google.android.gms.internal.auth.h_2.i.clear();
                        com.google.android.gms.internal.auth.h_2.j = new Object();
                    }
                    // The version is captured under the lock before the unlocked query and handed
                    // to h_2.a with the result, so that call receives the cache generation that
                    // existed when the lookup began.
                    version = com.google.android.gms.internal.auth.h_2.j;
                    boolean cached = com.google.android.gms.internal.auth.h_2.e.containsKey(key);
                    result = null;
                    // A cached key returns at once without touching the provider, even when the
                    // cached value is null.
                    if (cached) {
                        String cachedValue = (String) com.google.android.gms.internal.auth.h_2.e.get(key);
                        if (cachedValue != null) {
                            result = cachedValue;
                        }
                        return result;
                    }
                    int length = com.google.android.gms.internal.auth.h_2.k.length;
                }
                // The query runs outside the synchronized block, so the cache lock is not held
                // during provider I/O. The key is passed as the only selection argument.
                Cursor query = contentResolver.query(com.google.android.gms.internal.auth.h_2.a, null, null, new String[]{key}, null);
                if (query != null) {
                    try {
                        // An empty cursor still records the key, with a null value.
                        if (!query.moveToFirst()) {
                            com.google.android.gms.internal.auth.h_2.a(version, key, null);
                        } else {
                            String string = query.getString(1);
                            if (string != null && string.equals(null)) {
                                string = null;
                            }
                            com.google.android.gms.internal.auth.h_2.a(version, key, string);
                            if (string != null) {
                                result = string;
                            }
                        }
                    } finally {
                        // In the finally block, so the cursor is closed even if h_2.a throws.
                        query.close();
                    }
                }
                // Stays null when the provider returned no cursor, and in that case nothing is
                // stored in the cache.
                return result;
            default:
                // The context comes through source's r field. A null context throws with the
                // message used for non-nullable provider methods, before target is ever asked for
                // its value.
                Context context = ((e6.g_2) this.source).r.s;
                if (context == null) {
                    throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
                }
                Object value = ((f6.c_2) this.target).a();
                return new e6.l_2(context, (e6.m_2) value);
        }
    }

    @Override
    public final void t() {
        a3.y_2 buffer = (a3.y_2) this.source;
        // Moves the buffer's t to the full length of its array r, under the buffer's own monitor.
        synchronized (buffer) {
            buffer.t = buffer.r.length;
        }
    }

    /**
     * Note the argument order (source, target, kind), which differs from the first constructor's
     * (target, kind, source).
     */
    public DaoHelper(Object source, Object target, int kind) {
        this.kind = kind;
        this.source = source;
        this.target = target;
    }

    @Override
    public final Task k(Object object2) {
        Task task;
        f7.a_2 settings = (f7.a_2) object2;
        // With null settings the call only logs and returns an already completed task.
        if (settings == null) {
            o7.d_2.A.D("Received null app settings at app startup. Cannot send cached reports", null);
            task = Tasks.forResult(null);
        } else {
            // Works on the z6.p_2 held in target's holder and hands the executor from source to
            // its m.r call, then returns a completed task without waiting for either call.
            z6.p_2.b((z6.p_2) ((Holder) ((i1.e_2) this.target).c).value);
            ((z6.p_2) ((Holder) ((i1.e_2) this.target).c).value).m.r(null, (Executor) this.source);
            ((z6.p_2) ((Holder) ((i1.e_2) this.target).c).value).q.b(null);
            task = Tasks.forResult(null);
        }
        return task;
    }

    @Override
    public final Scope l(com.google.android.gms.internal.measurement.n_2 value) {
        ((Scope) this.source).set((String) this.target, value);
        return (Scope) this.source;
    }

    public DaoHelper(TextView textView) {
        this.kind = 1;
        // Calling getClass forces a NullPointerException here when textView is null, rather than
        // later.
        textView.getClass();
        this.source = textView;
    }

    public DaoHelper(androidx.appcompat.widget.j_2 owner, AlertDialog alertDialog) {
        // Kind 10 is the form that dismiss() expects: target is the j_2 owner and source is the
        // dialog.
        this.kind = 10;
        this.target = owner;
        this.source = alertDialog;
    }

    public DaoHelper(Context context, k3_2 settings) {
        this.kind = 4;
        this.source = context;
        // source is assigned first, so the n2.v_2 built with this can already see the context, but
        // target is still null while it is being constructed.
        this.target = new n2.v_2(this, settings);
    }

    public DaoHelper(Context context, PurchasesUpdatedListener delegate, k3_2 settings) {
        this.kind = 4;
        this.source = context;
        this.target = new n2.v_2(this, delegate, settings);
    }

    public DaoHelper(WorkDatabase workDatabase) {
        this.kind = 0;
        this.source = workDatabase;
        // Kind 0 keeps the database in source and, in target, an insertion adapter over that same
        // database; getLongValue and runInTransaction use this pair.
        this.target = new InsertionAdapter(this, workDatabase, 1);
    }

    /** The selection builder (kind 19). */
    public DaoHelper() {
        this(19, null);
    }

    /**
     * Allocation by kind: 6 gets a lock map and a pool, 14 gets two Rects, 19 gets a StringBuilder
     * and a list, 9 gets only a HashMap in target, and 8 and 17 get nothing. Every other kind gets
     * a lock object and a LinkedHashMap, which the WorkId token methods use.
     */
    public DaoHelper(int kind, Object unused) {
        this.kind = kind;
        if (kind == 6) {
            this.source = new HashMap();
            this.target = new v2.c_2(0);
        } else if (kind == 14) {
            this.source = new Rect();
            this.target = new Rect();
        } else if (kind == 17) {
        } else {
            if (kind != 19) {
                if (kind != 8) {
                    if (kind != 9) {
                        this.source = new Object();
                        this.target = new LinkedHashMap();
                    } else {
                        this.target = new HashMap();
                    }
                } else {
                }
            } else {
                // Selection text and its arguments
                this.source = new StringBuilder();
                this.target = new ArrayList();
            }
        }
    }

    public DaoHelper(s5_2 owner) {
        // source stays null for kind 13.
        this.kind = 13;
        this.target = owner;
    }

    @Override
    public final void d(Bitmap bitmap, u2.d_2 bitmapPool) {
        // When the wrapper has recorded an IOException, the bitmap is handed back to the pool
        // before the exception is rethrown, so a decode that fails does not hold on to it.
        try {
            j3.e_2 wrapper = (j3.e_2) this.target;
            IOException exception = wrapper.s;
            if (exception != null) {
                if (bitmap != null) {
                    bitmapPool.d(bitmap);
                }
                throw exception;
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public final boolean contains(WorkId id) {
        boolean containsKey;
        // The token methods all synchronize on the same lock object in source, so lookups and
        // changes to the map in target never interleave.
        synchronized (this.source) {
            containsKey = ((Map) this.target).containsKey(id);
        }
        return containsKey;
    }

    public final Long getLongValue(String key) {
        // The key is bound to placeholder 1. The database's b() check runs before the query.
        b0_2 statement = b0_2.d("SELECT long_value FROM Preference where `key`=?", 1);
        statement.N(key, 1);
        ((y_2) this.source).b();
        Cursor cursor = w_2.A((y_2) this.source, statement);
        try {
            // Returns null both when no row matches and when the stored value is SQL NULL.
            Long value = (!cursor.moveToFirst() || cursor.isNull(0)) ? null : Long.valueOf(cursor.getLong(0));
            cursor.close();
            statement.e();
            return value;
        } catch (Throwable error) {
            // The cursor and the statement are released on the error path too, then the original
            // error is rethrown.
            cursor.close();
            statement.e();
            throw error;
        }
    }

    public final String[] toArrayOrNull() {
        // Returns null rather than an empty array, so the result can be passed straight to a query
        // as its selection arguments.
        if (((List) this.target).isEmpty()) {
            return null;
        }
        return (String[]) ((List) this.target).toArray(new String[0]);
    }

    public final String toStringOrNull() {
        // Returns null for an empty builder, which means no selection at all.
        return ((StringBuilder) this.source).length() > 0 ? ((StringBuilder) this.source).toString() : null;
    }

    public final void runInTransaction(Preference preference) {
        ((y_2) this.source).b();
        ((y_2) this.source).c();
        try {
            ((n1.f_2) this.target).u(preference);
            ((y_2) this.source).o();
        } finally {
            ((y_2) this.source).k();
        }
    }

    /**
     * Kind 6. Each entry counts the threads interested in its key. For example, a count of 2 drops
     * to 1 and the entry stays; a count of 1 drops to 0, and the entry is removed and returned to
     * the pool in target. A count below 1 throws.
     */
    public final void releaseLock(String safeKey) {
        v2.b_2 lock;
        synchronized (this) {
            Object entry = ((Map) this.source).get(safeKey);
            dagger.internal.Preconditions.checkNotNull(entry);
            lock = (v2.b_2) entry;
            int held = lock.b;
            if (held < 1) {
                throw new IllegalStateException("Cannot release a lock that is not held, safeKey: " + safeKey
                        + ", interestedThreads: " + lock.b);
            }
            if ((lock.b = held - 1) == 0) {
                v2.b_2 removed = (v2.b_2) ((Map) this.source).remove(safeKey);
                // The identity check catches a map entry that was replaced while the count was
                // still positive.
                if (!removed.equals(lock)) {
                    throw new IllegalStateException("Removed the wrong lock, expected to remove: " + lock
                            + ", but actually removed: " + removed + ", safeKey: " + safeKey);
                }
                ((v2.c_2) this.target).b(removed);
            }
        }
        // Unlocks the key's own lock only after the map monitor has been released, so the map
        // stays locked only while the count is being changed.
        lock.a.unlock();
    }

    public final a2.t_2 remove(WorkId id) {
        Intrinsics.checkNotNullParameter(id, "id");
        a2.t_2 token;
        synchronized (this.source) {
            // Returns null when no token exists for the id.
            token = (a2.t_2) ((Map) this.target).remove(id);
        }
        return token;
    }

    public final List removeAll(String workSpecId) {
        Intrinsics.checkNotNullParameter(workSpecId, "workSpecId");
        List list;
        synchronized (this.source) {
            Map tokens = (Map) this.target;
            // The matches are collected first and removed afterwards, so the map is never changed
            // while its entries are being iterated. For example, with tokens for (a,0), (a,1) and
            // (b,0), removeAll("a") returns the two a tokens in insertion order and leaves (b,0).
            LinkedHashMap map = new LinkedHashMap<>();
            for (Map.Entry entry : (Set<Map.Entry>) tokens.entrySet()) {
                if (Intrinsics.areEqual(((WorkId) entry.getKey()).workSpecId, workSpecId)) {
                    map.put(entry.getKey(), entry.getValue());
                }
            }
            for (WorkId id : (Set<WorkId>) map.keySet()) {
                ((Map) this.target).remove(id);
            }
            list = CollectionsKt.toList((Iterable) map.values());
        }
        return list;
    }

    public final a2.t_2 tokenFor(WorkId id) {
        a2.t_2 token;
        synchronized (this.source) {
            Map tokens = (Map) this.target;
            Object existing = tokens.get(id);
            // Get or create under the lock, so concurrent callers for one id always receive the
            // same token.
            if (existing == null) {
                existing = new a2.t_2(id);
                tokens.put(id, existing);
            }
            token = (a2.t_2) existing;
        }
        return token;
    }

    public final DaoHelper whereAccount(Account account) {
        // A null account matches only rows where both columns are NULL.
        if (account != null) {
            String[] args = new String[2];
            // The name and type become the two arguments, in the same order as their placeholders.
            Intrinsics.checkNotNullExpressionValue(args[0] = account.name, "name");
            Intrinsics.checkNotNullExpressionValue(args[1] = account.type, "type");
            addSelection("account_name = ? AND account_type = ?", args);
        } else {
            addSelection("account_name IS NULL AND account_type IS NULL");
        }
        return this;
    }

    public final DaoHelper whereIds(long... ids) {
        try {
            Intrinsics.checkNotNullParameter(ids, "ids");
            // With two or more ids, each id passes through transform and the results are joined
            // with ", " inside "_id IN (...)". The decimal string of each id is also added as an
            // argument.
            if (ids.length > 1) {
                v0.a_2 transform = v0.a_2.w;
                StringBuilder builder = new StringBuilder();
                ((Appendable) builder).append((CharSequence) "");
                int count = 0;
                for (long id : ids) {
                    if (++count > 1) {
                        ((Appendable) builder).append((CharSequence) ", ");
                    }
                    ((Appendable) builder).append((CharSequence) transform.i(Long.valueOf(id)));
                }
                ((Appendable) builder).append((CharSequence) "");
                String joined = builder.toString();
                Intrinsics.checkNotNullExpressionValue(joined, "joinTo(StringBuilder(), \u2026ed, transform).toString()");
                String selection = a2.v_2.m("_id IN (", joined, ")");
                ArrayList list = new ArrayList<>(ids.length);
                for (long id : ids) {
                    list.add(String.valueOf(id));
                }
                String[] args = (String[]) list.toArray(new String[0]);
                addSelection(selection, Arrays.copyOf(args, args.length));
            } else if (ids.length != 0) {
                // A single id becomes "_id = ?"; for example {42} gives the argument "42".
                addSelection("_id = ?", String.valueOf(ids[0]));
            } else {
                // An empty array adds "_id IS NULL", which matches no row whose id is set.
                addSelection("_id IS NULL");
            }
            return this;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public final void addSelection(String selection, String... selectionArgs) {
        Intrinsics.checkNotNullParameter(selectionArgs, "selectionArgs");
        // A null selection is ignored completely, and its arguments are dropped with it.
        if (selection != null) {
            // Each clause is wrapped in parentheses and joined with AND. For example,
            // whereAccount(null) followed by whereIds(5) gives "(account_name IS NULL AND
            // account_type IS NULL) AND (_id = ?)" with the arguments ["5"].
            if (((StringBuilder) this.source).length() > 0) {
                ((StringBuilder) this.source).append(" AND ");
            }
            ((StringBuilder) this.source).append("(" + selection + ")");
            Collection args = (List) this.target;
            Intrinsics.checkNotNullParameter(args, "<this>");
            args.addAll(ArraysKt.asList(selectionArgs));
        }
    }

    public final void dismiss() {
        f4.s_2 owner = (f4.s_2) ((androidx.appcompat.widget.j_2) this.target).t;
        // Clears the owner's reference and posts message 3 to its handler before closing the
        // dialog. The dialog is dismissed only while it is showing.
        owner.t.set(null);
        Handler handler = owner.x.E;
        handler.sendMessage(handler.obtainMessage(3));
        if (((Dialog) this.source).isShowing()) {
            ((Dialog) this.source).dismiss();
        }
    }
}
