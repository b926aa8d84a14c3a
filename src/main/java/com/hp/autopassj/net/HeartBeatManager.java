package com.hp.autopassj.net;

import com.hp.autopassj.bean.LicenseServer;
import com.hp.autopassj.common.message.MessageFactory;
import com.hp.autopassj.common.message.MessageImpl;
import com.hp.autopassj.common.util.Utilities;
import com.hp.autopassj.core.config.AutopassJConfigData;
import com.hp.autopassj.core.config.ConfigurationManager;
import com.hp.autopassj.services.logger.Logger;

import java.net.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

/**
 * This is main class of Heart Beat. This class manages Heart Beat. This class
 * allows to start,stop,remove and clear of heart beat threads which send
 * heartbeat request to License server.
 * 
 */
public class HeartBeatManager {

    // logger for HeartBeatManager class
    private static final Logger LOG = Logger.getLogger(HeartBeatManager.class.getName());

    /**
     * Default Heart Beat Frequency
     */
    public static final long DEFAULT_HEART_BEAT_FREQUENCY = 2 * 60 * 1000; // 2
    // minutes

    /**
     * Enum values which indicate Heart Beat status
     */
    public enum Status {
        NOT_STARTED, STARTING, RUNNING, STOP, STOPPED
    } // Heart Beat status

    /**
     * Executor which schedules the heart beat task
     */
    private ScheduledExecutorService m_scheduledExecutorService; // ScheduledExecutorService

    private ScheduledFuture<?> m_heartBeatScheduledFuture;
    private ThreadPoolExecutor m_threadPoolExecutor; // ThreadPoolExecutor

    private final ReentrantLock m_lock = new ReentrantLock();

    private HeartBeatServerList m_heartBeatServerList; // HeartBeatServerList
    private volatile Status m_status; // Heart Beat status
    private long m_heartBeatFreqency; // Heart Beat frequency
    private List<HeartBeatListener> m_heartBeatListenersList = null; // HeartBeat listener
    // list
    private Proxy m_proxy = null;
    HeartBeat m_heartBeat = null;
    private static MessageImpl MESSAGES = MessageFactory.getMessageSource(HeartBeatManager.class
            .getPackage());
    private String m_autopassGroup;
    private AutopassJConfigData m_autopassJConfigData;
    int heartbeatTimeOut;
    int heartbeatreadTimeOut;

    /**
     * This constructor initializes the heart beat manager. This constructor
     * sets the default heart beat frequency
     * 
     * @param argHeartBeatServerList
     *            - Heartbeat server list.
     * @param argProxy
     *            - Proxy value
     */
    public HeartBeatManager(final HeartBeatServerList argHeartBeatServerList, final Proxy argProxy) {
        this(argHeartBeatServerList, DEFAULT_HEART_BEAT_FREQUENCY, argProxy);
    } // constructor

    public HeartBeatManager(final HeartBeatServerList argHeartBeatServerList,
                            final long argheartBeatFreqency, final Proxy argProxy) {

        m_heartBeatServerList = argHeartBeatServerList;
        m_heartBeatFreqency = argheartBeatFreqency;
        m_status = Status.NOT_STARTED;
        m_proxy = argProxy;
        m_heartBeatListenersList = new ArrayList<HeartBeatListener>();
    }

    public HeartBeatManager(final HeartBeatServerList argHeartBeatServerList, final Proxy argProxy,
                            String argAutopassGroup) {
        this(argHeartBeatServerList, DEFAULT_HEART_BEAT_FREQUENCY, argProxy, argAutopassGroup);
    }

    public HeartBeatManager(final HeartBeatServerList argHeartBeatServerList,
                            final long argheartBeatFreqency, final Proxy argProxy,
                            String argAutopassGroup) {

        m_heartBeatServerList = argHeartBeatServerList;
        m_heartBeatFreqency = argheartBeatFreqency;
        m_status = Status.NOT_STARTED;
        m_proxy = argProxy;
        m_heartBeatListenersList = new ArrayList<HeartBeatListener>();
        this.m_autopassGroup = argAutopassGroup;
    }

    /**
     * This operation sets the HeartBeat listener. This method adds
     * HeartBeatListener objects to m_heartBeatListenersList
     * 
     * @param argHeartBeatListener
     */
    public void addHeartBeatListener(final HeartBeatListener argHeartBeatListener) {
        m_heartBeatListenersList.add(argHeartBeatListener);
    }

    /**
     * This operation retrieves HeartBeatListenerresult
     * 
     * @return List<HeartBeatListener>
     */
    public List<HeartBeatListener> getHeartBeatListeners() {
        return m_heartBeatListenersList;
    }

    /**
     * This operation will start the Heart Beat. This method creates
     * ScheduledExecutorService object and ThreadPoolExecutor object and
     * remainder scheduled future method creates HeartBeatTask thread
     */
    public void start() {
        LOG.debug("start", MESSAGES.getMessage("Trying.to.start.HeartBeat"));
        // The check-then-lock is not atomic; two callers can both pass it, and the second then
        // blocks on the lock and rebuilds the executors after the first finishes. isLocked also
        // makes a caller return while another start is in progress rather than wait for it.
        if ((m_status == Status.RUNNING) || m_lock.isLocked()) {
            return;
        }
        try {
            m_lock.lock();
            final ArrayBlockingQueue<Runnable> arrayBlockingQueue = new ArrayBlockingQueue<Runnable>(
                                                                                                     20,
                                                                                                     false);

            // A previous run may have left both executors alive; they are shut down first so that
            // restarting never leaves two schedulers sending heartbeats. Each wait is capped at 30
            // seconds.
            if (m_scheduledExecutorService != null) {
                if (!m_scheduledExecutorService.isShutdown()) {

                    // This is reached only when the scheduled executor exists, and start creates
                    // both executors together, so the pool is not null here.
                    if (!m_threadPoolExecutor.isShutdown()) {
                        m_threadPoolExecutor.shutdown();
                        m_threadPoolExecutor.awaitTermination(30000, TimeUnit.MILLISECONDS);
                    }

                    if (!m_scheduledExecutorService.isShutdown()) {
                        m_scheduledExecutorService.shutdownNow();
                        m_scheduledExecutorService.awaitTermination(30000, TimeUnit.MILLISECONDS);
                    }

                }
            }

            m_scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
            // Five workers with a queue of 20 means at most 25 heartbeat submissions can be
            // pending; the 26th is rejected, and run catches that per server. Keep-alive equals
            // the frequency, e.g. 120000 ms by default.
            m_threadPoolExecutor = new ThreadPoolExecutor(5, 5, m_heartBeatFreqency,
                    TimeUnit.MILLISECONDS, arrayBlockingQueue);

            // let idle core threads end after the heart beat frequency
            m_threadPoolExecutor.allowCoreThreadTimeOut(true);
            // The status must be RUNNING before scheduling, because the task checks it on its
            // first run, which happens immediately with zero initial delay.
            m_status = Status.RUNNING;
            // Fixed delay means the next run is timed from the end of the previous one. A run only
            // submits work to the pool, so runs stay short.
            m_heartBeatScheduledFuture = m_scheduledExecutorService.scheduleWithFixedDelay(
                                                                                            new HeartBeatTask(),
                                                                                            0,
                                                                                            m_heartBeatFreqency,
                                                                                            TimeUnit.MILLISECONDS);

            LOG.debug("start", MESSAGES.getMessage("HeartBeat.started.successfully"));
        } catch (Throwable t) {
            // Any failure, including an interrupt during awaitTermination, is printed and leaves
            // the status as it was before the failure.
            t.printStackTrace();
        } finally {
            // The lock is released only if it was acquired, because lock() sits inside the try
            // block.
            if (m_lock.isHeldByCurrentThread()) {
                m_lock.unlock();
            }
        }

    } // start method

    /**
     * This operation will stop the Heart Beat.
     */
    public void stop() {

        LOG.debug("stop", MESSAGES.getMessage("Trying.to.stop.heart.beat"));

        // if the heart beat is not started this operation will not allow to
        // stop
        // the heart beat
        if (m_status == Status.NOT_STARTED) {
            // Stop after start sets the status to STOP. A later stop is not blocked, since only
            // NOT_STARTED returns early.
            return;
        }

        m_status = Status.STOP;
        // cancel the future task.
        if (null != m_heartBeatScheduledFuture) {
            // cancel(true) interrupts the scheduler thread if a run is active. Heartbeats already
            // submitted to the pool are not cancelled here; the pool itself is not shut down by
            // stop.
            m_heartBeatScheduledFuture.cancel(true);
        }

        if (null != m_scheduledExecutorService) {
            m_scheduledExecutorService.shutdownNow();
        }

    } // stop method

    /**
     * This operation returns true if the heart beat is running else false
     * 
     * @return boolean
     */
    public boolean isRunning() {
        return m_status == Status.RUNNING;
    } // isRunning method

    /**
     * This operation returns status of the heart beat
     * 
     * @return Status
     */
    public Status getStatus() {
        return m_status;
    } // getStatus method

    /**
     * This nested class creates Heart Beat thread and run HeatBeat thread.
     */
    class HeartBeatTask implements Runnable {

        /**
         * This ArrayList store HeartBeat information of threads when threads
         * are created
         */
        private List<HeartBeat> m_heartBeatList = null; // stores HeartBeat
        // list
        private List<Future<HeartBeat>> m_heartBeatFutureList = null; // stores
        // HeartBeat
        // future
        // list

        /**
         * This constructor instantiate the future and list when object is
         * created.
         */
        public HeartBeatTask() {
            m_heartBeatFutureList = new ArrayList<Future<HeartBeat>>();
            m_heartBeatList = new ArrayList<HeartBeat>();
        }

        /**
         * This operation cancel all future task. After canceling future task,
         * this operation removes heart beat Task from thread pool executor
         * task list completely. This operation also clear m_heartBeatFutureList
         * and m_heartBeatList.
         */
        public void remove() {

            // Both lists are filled only in step by run, so index i refers to the same server in
            // each. When a submit fails, the heartbeat list grows without a matching future; from
            // then on, futures and heartbeats at the same index can belong to different servers.
            final int size = m_heartBeatFutureList.size();

            Future<HeartBeat> heartBeatFuture;
            HeartBeat heartBeat;

            for (int i = 0; i < size; i++) {
                heartBeatFuture = m_heartBeatFutureList.get(i);
                heartBeat = m_heartBeatList.get(i);
                if (!heartBeatFuture.isDone()) {
                    heartBeatFuture.cancel(true);
                }

            }

            // remove this task from thread pool executor Task list.
            m_threadPoolExecutor.purge();

            m_heartBeatList.clear();
            m_heartBeatFutureList.clear();
        } // remove method

        /**
         * This operation creates HeartBeat thread and executes the
         * ScheduledFuture at a time.
         */
        public void run() {
            Future<HeartBeat> heartBeatFuture;
            LicenseServer ls;
            int size;
            List<LicenseServer> lsList;
            try {
                LOG.debug("run",
                          MESSAGES.getFormattedMessage("Heart.beat.running", m_threadPoolExecutor
                                  .getQueue().size()));
                // Heartbeats from the previous round that have not finished are cancelled before
                // new ones are submitted, so at most one round per server is outstanding.
                remove();

                if (m_status == Status.RUNNING || m_status == Status.STARTING) {
                    lsList = m_heartBeatServerList.getServerList();
                    size = lsList.size();

                    // Configuration is reread on every run, so timeout changes take effect at the
                    // next heartbeat without a restart.
                    m_autopassJConfigData = ConfigurationManager.getConfiguration(m_autopassGroup)
                            .getAutopassJConfigData();
                    String heartBeatTimeOutStr = m_autopassJConfigData
                            .getAutopassPropertyValue("autopassj.licenseserver.heartbeat.con.timeout");
                    String heartBeatReadTimeOutStr = m_autopassJConfigData
                            .getAutopassPropertyValue("autopassj.licenseserver.heartbeat.read_timeout");

                    // A missing, unparsable or non-positive value falls back to 60000 ms. tryParse
                    // is called twice for each value.
                    heartbeatTimeOut = Utilities.tryParse(heartBeatTimeOutStr) > 0 ? Utilities
                            .tryParse(heartBeatTimeOutStr)
                            : 60000;
                    heartbeatreadTimeOut = Utilities.tryParse(heartBeatReadTimeOutStr) > 0 ? Utilities
                            .tryParse(heartBeatReadTimeOutStr)
                            : 60000;

                    for (int i = 0; i < size; i++) {
                        ls = lsList.get(i);
                        // m_heartBeat ends up holding the last server's heartbeat; setProxy only
                        // updates that one, and other servers get the new proxy at the next run.
                        m_heartBeat = new HeartBeat(ls, m_proxy, heartbeatTimeOut,
                                heartbeatreadTimeOut);
                        m_heartBeat.setHearttBeatListener(m_heartBeatListenersList);
                        m_heartBeatList.add(m_heartBeat);
                        try {

                            // Runnable target = m_heartBeat, HeartBeat result
                            heartBeatFuture = m_threadPoolExecutor.submit((Runnable) m_heartBeat,
                                                                  m_heartBeat);
                            m_heartBeatFutureList.add(heartBeatFuture);
                        } catch (Throwable t) {
                            t.printStackTrace();
                        }
                    }
                } else if (m_status == Status.STOP) {

                    // Only reached when the task runs after stop(); this also shuts down the pool,
                    // which stop() leaves running.
                    m_threadPoolExecutor.shutdown();
                    m_scheduledExecutorService.shutdownNow();

                }
            } catch (Exception ex) {
                LOG.error("run", MESSAGES.getMessage("Problem.running.Heart.beat"), ex);
            }

        } // run method
    } // HeartBeatTask class

    public Proxy getProxy() {
        return m_proxy;
    }

    public void setProxy(Proxy m_proxy) {
        this.m_proxy = m_proxy;
        if (null != m_heartBeat) {
            m_heartBeat.setProxy(m_proxy);
        }
    }

}
