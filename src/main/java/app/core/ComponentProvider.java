/*
 * Provider that builds a new component on each get() call, wiring in the stored ParentComponent
 * through a ParentModule.
 */
package app.core;

import javax.inject.Provider;

public class ComponentProvider implements Provider {

    public final ParentComponent component;

    public  ComponentProvider( ParentComponent component ){
        this.component = component;
    }

    @Override
    public Object get(){
        return ComponentFactory.builder().module( new ParentModule( component ) ).build();
    }

}
