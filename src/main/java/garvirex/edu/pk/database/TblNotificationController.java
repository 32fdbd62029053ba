/*
 * Runs each TblNotification call between DBLock's getDBLock and releaseDBLock, with the release in
 * finally so it runs on every path. On top of the single-row operations it adds an
 * insert-or-update rule for incoming items and a date filter for current news. A shared instance
 * is available from getInstance, although the constructor is also public. Each method catches the
 * InterruptedException from getDBLock, prints it and returns its default result.
 */
package garvirex.edu.pk.database;

import android.content.Context;

import garvirex.edu.pk.model.NewsResponse;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class TblNotificationController
{
    final private static String TAG = "TblNotificationController";

    static TblNotificationController tblNotificationController = null;

    Context context;
    TblNotification tblNotification;

    public TblNotificationController(Context context)
    {
        this.context = context;

        this.tblNotification = new TblNotification(context);
    }


    /**
     * Creates the shared instance lazily with the first context passed. Later calls return that
     * same instance and ignore their context argument.
     */
    public static TblNotificationController getInstance(Context context)
    {
        if (tblNotificationController == null)
        {
            tblNotificationController = new TblNotificationController(context);
        }

        return tblNotificationController;
    }

    /**
     * Insert / update data in local sqlite table
     *
     * @param message    News item
     * @param isOverride Whether to update the item if it already exists
     * @return Status
     */
    public boolean updateTable(NewsResponse.News message, boolean isOverride)
    {
        boolean isDone = false;
        try {
            DBLock.getInstance().getDBLock();

            boolean isExists = tblNotification.isExists(message);

            // A missing row is inserted. A present row is updated only when isOverride is set;
            // without it the method returns false without touching the table. The isExists check
            // and the write both run before the lock is released.
            if (!isExists || isOverride)
            {
                if (isExists)
                {
                    isDone = tblNotification.update(message);
                }
                else
                {
                    isDone = tblNotification.insert(message);
                }
            }
        } catch (InterruptedException e)
        {
            e.printStackTrace();
        } finally
        {
            DBLock.getInstance().releaseDBLock();
        }

        return isDone;
    }

    public NewsResponse.News getNewsDetail(int id)
    {
        NewsResponse.News message = null;
        try {
            DBLock.getInstance().getDBLock();
            message = tblNotification.getDetails(id);
        } catch (InterruptedException e)
        {
            e.printStackTrace();
        } finally
        {
            DBLock.getInstance().releaseDBLock();
        }

        return message;
    }

    public ArrayList<NewsResponse.News> getAll()
    {
        // Stays null if getDBLock is interrupted, whereas getLatestNews returns an empty list in
        // that case.
        ArrayList<NewsResponse.News> newsArrayList = null;
        try
        {
            DBLock.getInstance().getDBLock();
            newsArrayList = tblNotification.getAll(null, null);
        } catch (InterruptedException e)
        {
            e.printStackTrace();
        } finally
        {
            DBLock.getInstance().releaseDBLock();
        }

        return newsArrayList;
    }

    /**
     * Returns items of type News whose start and end dates both include today, inclusive at each
     * end. They keep the id-descending order that TblNotification.getAll produces.
     */
    public ArrayList<NewsResponse.News> getLatestNews()
    {
        ArrayList<NewsResponse.News> newsArrayList = new ArrayList<>();
        try
        {
            DBLock.getInstance().getDBLock();
            ArrayList<NewsResponse.News> newsTempList = tblNotification.getAll("type=?", new String[]{"News"});

            Date cDate;
            if(newsTempList.size() > 0)
            {
                Calendar c = Calendar.getInstance();
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
                // Formatting today and parsing it back drops the time of day, so cDate is today's
                // midnight. A start date equal to today parses to the same millisecond value and
                // passes the >= test, and an end date equal to today passes the <= test.
                String strCurrentDate = df.format(c.getTime());
                cDate = df.parse(strCurrentDate);

                // Keep only news whose start/end date range covers today
                for(int i=0;i<newsTempList.size();i++)
                {
                    // A date that does not parse throws ParseException, which ends the loop; items
                    // accepted before it are still returned.
                    if(cDate.getTime() >= df.parse(newsTempList.get(i).getStartDate()).getTime() &&
                            cDate.getTime() <= df.parse(newsTempList.get(i).getEndDate()).getTime())
                        newsArrayList.add(newsTempList.get(i));
                }
            }
        } catch (InterruptedException e)
        {
            e.printStackTrace();
        } catch (ParseException e)
        {
            e.printStackTrace();
        } finally
        {
            DBLock.getInstance().releaseDBLock();
        }

        return newsArrayList;
    }

    /**
     * Like getAll() but restricted to the given type through the bound placeholder. Returns null
     * if interrupted.
     */
    public ArrayList<NewsResponse.News> getAll(String type)
    {
        ArrayList<NewsResponse.News> newsArrayList = null;
        try
        {
            DBLock.getInstance().getDBLock();
            newsArrayList = tblNotification.getAll("type=?", new String[]{type});
        } catch (InterruptedException e)
        {
            e.printStackTrace();
        } finally
        {
            DBLock.getInstance().releaseDBLock();
        }

        return newsArrayList;
    }

    public boolean deleteAll()
    {
        boolean isDone = false;
        try
        {
            DBLock.getInstance().getDBLock();
            // The result comes straight from TblNotification.deleteAll, so it is false for a table
            // that was already empty.
            isDone = tblNotification.deleteAll();
        } catch (InterruptedException e)
        {
            e.printStackTrace();
        } finally
        {
            DBLock.getInstance().releaseDBLock();
        }

        return isDone;
    }

    public boolean delete(int id)
    {
        boolean isDone = false;
        try
        {
            DBLock.getInstance().getDBLock();
            // True whenever the delete statement ran, whether or not a row had this id.
            isDone = tblNotification.delete(id);
        } catch (InterruptedException e)
        {
            e.printStackTrace();
        } finally
        {
            DBLock.getInstance().releaseDBLock();
        }

        return isDone;
    }

}
