package com.bravenix.mail.testing;

import android.support.v4.content.FileProvider;

import com.bravenix.mail.search.fragment.model.repo.messages.SearchMessagesRepository;
import com.bravenix.mail.service.MessagesService;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashMap;

/**
 * All tests share one process, while each gets a new App, DI graph and database: what the app
 * keeps per process is set back here as a new process would have it.
 */
public final class ProcessState {

    private ProcessState() {
    }

    /**
     * The file provider's cached roots (the last test's folders), MessagesService's once-per-process
     * legacy-table setup, the search results the viewer also files each loaded letter under (by
     * database id, which the next test's database hands out again; compose reads them first),
     * EventBus's subscribers (screens of earlier tests that were never stopped), and Rx 1's shared
     * thread pools, where such a compose screen's draft timer would go on ticking into later tests.
     */
    public static void reset() {
        ReflectionHelpers.setStaticField(FileProvider.class, "sCache", new HashMap<>());
        ReflectionHelpers.setStaticField(MessagesService.class, "sendOperationExecuting", false);
        ReflectionHelpers.setStaticField(MessagesService.class, "sendOutcomingHandler", null);
        SearchMessagesRepository.getInstance().clearData();
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        rx.schedulers.Schedulers.reset();
    }
}
