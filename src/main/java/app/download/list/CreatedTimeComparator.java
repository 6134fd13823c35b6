/*
 * Orders fetch2 downloads by creation time, oldest first, returning -1, 0 or 1. BY_CREATED is a
 * shared instance, since the comparator holds no state.
 */
package app.download.list;

import com.tonyodev.fetch2.Download;

import java.util.Comparator;

public final class CreatedTimeComparator implements Comparator<Download>{

    public static final CreatedTimeComparator BY_CREATED = new CreatedTimeComparator();

    @Override
    public final int compare(Download p1, Download p2){
        return p1.getCreated()>p2.getCreated()
            ?1
            :p1.getCreated()==p2.getCreated()
                ?0
                :-1;
    }
}
