package app.core;

public abstract class ViewIds {
   /**
    * Resource id constant. It must equal the id in the packaged resources.
    */
   public static final int view_tree_lifecycle_owner = 2131362449;
}
