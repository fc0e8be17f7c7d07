package com.bravenix.mail.repositories.connection;

import com.bravenix.mail.model.account.Account;
import com.bravenix.mail.model.connection.FolderConnectionKey;
import com.bravenix.mail.protocol.repo.entities.folder.CoreFolder;
import com.bravenix.mail.protocol.repo.entities.folder.ImapFolder;
import com.bravenix.mail.protocol.repo.entities.store.IConnectionProvider;
import com.bravenix.mail.protocol.repo.entities.store.StoreFactory;
import com.bravenix.mail.utils.Log;
import com.sun.mail.imap.IMAPFolder;

import io.reactivex.Completable;
import io.reactivex.SingleEmitter;
import io.reactivex.Single;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import javax.inject.Inject;
import javax.mail.MessagingException;
import javax.mail.Folder;
import javax.mail.event.ConnectionEvent;
import javax.mail.Store;

/**
 * Provider of connections to IMAP servers, connections to opened folders on these server
 * <p>
 * The opened connection to the account and the opened connection to the folder of the account
 * will be cached, the cached connection will be removed when closed
 * </p>
 * <p>
 * The method {@link ConnectionRepository#closeConnection(Account)} will close
 * the connection to the account and all connections to folders of the account
 * </p>
 */
public class ConnectionRepository implements IConnectionRepository {
    /**
     * Keyed by the exact string from getEmail(); only connections opened through getConnection are
     * stored here.
     */
    private final ConcurrentMap<String, Store> storeMap = new ConcurrentHashMap<>();
    /**
     * One entry per account email and folder name; an entry is dropped when its folder fires a
     * closed event.
     */
    private final ConcurrentMap<FolderConnectionKey, CoreFolder> folderMap = new ConcurrentHashMap<>();

    private final StoreFactory storeFactory;

    @Inject
    public ConnectionRepository(StoreFactory storeFactory) {
        this.storeFactory = storeFactory;
    }

    /**
     * Create connection to account or, if connection was created earlier, receive cached
     *
     * @param account the account
     * @return the connection to account
     */
    @Override
    public Single<Store> getConnection(final Account account) {
        return Single.create(emitter -> {
            // A missing entry means no cached connection, so a new one is opened and cached.
            Store store = storeMap.get(account.getEmail());
            if (store != null) {
                emitter.onSuccess(store);
            } else {
                createConnectionInternal(account, emitter, true);
            }
        });
    }

    /**
     * Open folder of the account with the specified name or, if the folder was opened earlier,
     * receive the cached open folder
     *
     * @param account    the account
     * @param folderName the folder name
     * @return the open folder
     */
    @Override
    public Single<CoreFolder> getConnection(final Account account, final String folderName) {
        return getConnection(account).flatMap(store -> {
            FolderConnectionKey key = new FolderConnectionKey(account.getEmail(), folderName);
            CoreFolder folder = folderMap.get(key);
            // A cached folder is reused; otherwise the folder is opened on the store and cached.
            return folder != null ? getCachedFolderSingle(folder)
                    : openFolder(store, account, folderName, true);
        });
    }

    /**
     * Create a new connection to the account
     * @param account the account
     * @return the new connection to the account
     */
    @Override
    public Single<Store> createNewConnection(Account account) {
        // Passes cache=false, so the store never enters storeMap and gets no listener;
        // closeConnection never reaches it.
        return Single.create(emitter -> createConnectionInternal(account, emitter, false));
    }

    private void createConnectionInternal(Account account, SingleEmitter<Store> emitter, boolean cache) {
        IConnectionProvider connectionProvider = storeFactory.getStore(account.getAccountType());
        try {
            Store store = connectionProvider.connect(account);
            // Caching registers the close listener, so the entry is removed when the store
            // disconnects or closes.
            if (cache) {
                cacheAccountConnection(account, store);
                Store cached = storeMap.get(account.getEmail());
                if (cached != null && cached != store) {
                    store.close();
                    store = cached;
                }
            }
            emitter.onSuccess(store);
        } catch (MessagingException e) {
            emitter.tryOnError(e);
        }
    }

    /**
     * Create a new connection to the account and open folder of the account by folder name
     * @param account the account
     * @param folderName the folder name
     * @return the open folder
     */
    @Override
    public Single<CoreFolder> createNewConnection(final Account account, final String folderName) {
        return createNewConnection(account).flatMap(store -> openFolder(store, account, folderName, false));
    }

    /**
     * Close open account connection and all open folders
     * of the connection corresponding to the specified account,
     * removes connections and open folders from the cache
     *
     * @param account the account
     * @return the event onComplete is returned, if the account
     * connection is successfully closed,
     * in another case, the event onError is returned with the corresponding exception
     */
    @Override
    public Completable closeConnection(final Account account) {
        return Completable.create(emitter -> {
            // Dropped from the cache here: JavaMail may lose the closed event the listener added in
            // cacheAccountConnection waits for (its event thread can start after close has ended the
            // queue), and a closed store left cached fails every later call with "Not connected".
            Store store = storeMap.remove(account.getEmail());
            try {
                // With no cached store this still calls emitter.onComplete().
                if (store != null) store.close();
                emitter.onComplete();
            } catch (MessagingException e) {
                emitter.tryOnError(e);
            }
        });
    }

    private Single<CoreFolder> openFolder(Store store, Account account,
                                     String folderName, boolean cache) {
        return Single.create(emitter -> {
            try {
                Folder folder = store.getFolder(folderName);
                // The store must return an IMAPFolder here, or the cast throws ClassCastException.
                ImapFolder imapFolder = new ImapFolder((IMAPFolder) folder);
                // 2 = read-write mode
                imapFolder.open(2);
                // Only the cached path registers a listener; folders opened by createNewConnection
                // are never in folderMap.
                if (cache) {
                    cacheFolderConnection(account, folderName, imapFolder);
                    CoreFolder cached = folderMap.get(new FolderConnectionKey(account.getEmail(), folderName));
                    if (cached != null && cached != imapFolder) {
                        imapFolder.close(false);
                        emitter.onSuccess(cached);
                        return;
                    }
                }
                emitter.onSuccess(imapFolder);
            } catch (MessagingException e) {
                emitter.tryOnError(e);
            }
        });

    }

    private Single<CoreFolder> getCachedFolderSingle(final CoreFolder folder) {
        return Single.create(emitter -> {
            // A cached folder may have been closed since lookup, so it is reopened in mode 2
            // before being handed out.
            try {
                // 2 = read-write mode
                if (!folder.isOpen()) folder.open(2);
                emitter.onSuccess(folder);
            } catch (MessagingException e) {
                emitter.tryOnError(e);
            }
        });
    }

    private void cacheAccountConnection(final Account account, final Store connect) {
        // The listener is added before the put, so any close after the entry appears removes it.
        javax.mail.event.ConnectionListener listener = new javax.mail.event.ConnectionAdapter() {
            @Override
            public void disconnected(ConnectionEvent event) {
                try {
                    // Both events run the same cleanup; a second run only repeats removals that
                    // have no further effect.
                    closeAccountConnectionInternal(connect, account, this);
                } catch (MessagingException e) {
                    Log.e(e.getMessage());
                }
            }

            @Override
            public void closed(ConnectionEvent event) {
                try {
                    closeAccountConnectionInternal(connect, account, this);
                } catch (MessagingException e) {
                    Log.e(e.getMessage());
                }
            }
        };
        connect.addConnectionListener(listener);
        if (storeMap.putIfAbsent(account.getEmail(), connect) != null) {
            connect.removeConnectionListener(listener);
        }
    }

    private void cacheFolderConnection(Account account, String folderName, ImapFolder imapFolder) {
        final FolderConnectionKey key = new FolderConnectionKey(account.getEmail(), folderName);
        javax.mail.event.ConnectionListener listener = new javax.mail.event.ConnectionAdapter() {
            @Override
            public void closed(ConnectionEvent event) {
                // The listener removes itself so the cached folder keeps no stale reference back
                // to this map.
                folderMap.remove(key);
                imapFolder.removeConnectionListener(this);
            }
        };
        imapFolder.addConnectionListener(listener);
        if (folderMap.putIfAbsent(key, imapFolder) != null) {
            imapFolder.removeConnectionListener(listener);
        }
    }

    private void closeAccountConnectionInternal(Store store, Account account, javax.mail.event.ConnectionListener listener)
            throws MessagingException {
        storeMap.remove(account.getEmail());
        store.removeConnectionListener(listener);
        // The ConcurrentHashMap key set may be changed during iteration without
        // ConcurrentModificationException.
        for (FolderConnectionKey key : folderMap.keySet()) {
            if (key.getAccountEmail().equalsIgnoreCase(account.getEmail())) {
                CoreFolder folder = folderMap.get(key);
                // Removed before closing, so the folder's own closed listener finds nothing left
                // to remove.
                folderMap.remove(key);
                folder.close(false);
            }
        }
    }
}
