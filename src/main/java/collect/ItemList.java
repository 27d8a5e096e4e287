package collect;

import java.util.ArrayList;

/** The list of candidates that an endpoint is selected from. */
public class ItemList<E> extends ArrayList<E> {
}
