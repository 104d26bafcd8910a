/*
 * A single-method callback that maps one input value to one output.
 */
package com.evvenix.plug.base.tools.transition;

public interface Fun1<Input, Output>{

    public Output call(Input input);
}
