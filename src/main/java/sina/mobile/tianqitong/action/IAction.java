/*
 * Single-method command contract: an action does all its work when execute() is called.
 */
package sina.mobile.tianqitong.action;

/**
 * @description 行为的接口类
 */
public interface IAction {

    public void execute();

}
