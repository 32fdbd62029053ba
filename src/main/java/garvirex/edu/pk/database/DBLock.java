package garvirex.edu.pk.database;

import java.util.concurrent.Semaphore;

/**
 * One lock over the whole database, so a check and its write run without another thread's
 * database call in between.
 */
public class DBLock {

    private static final DBLock instance = new DBLock();
    private final Semaphore semaphore = new Semaphore(1, true);

    public static DBLock getInstance() {
        return instance;
    }

    public void getDBLock() throws InterruptedException {
        semaphore.acquire();
    }

    public void releaseDBLock() {
        semaphore.release();
    }
}
