package com.fenbenia.framework.drawengine.action.instant;

import com.fenbenia.framework.drawengine.action.base.CDEFiniteTimeAction;

import org.cocos2d.actions.base.CCAction;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Instant: calls selectorTarget_.name() when reached. The method must be public and take no
 * arguments; it is looked up when the action is made, so a missing one fails there.
 */
public class CDECallFunc extends CDEFiniteTimeAction
{
	private final Object selectorTarget_;
	private final Method method_;

	private CDECallFunc(Object selectorTarget, Method method)
	{
		super(0);
		selectorTarget_ = selectorTarget;
		method_ = method;
	}

	public static CDECallFunc action_2(Object target, String method)
	{
		try
		{
			Method m = target.getClass().getMethod(method);
			m.setAccessible(true);
			return new CDECallFunc(target, m);
		}
		catch (NoSuchMethodException e)
		{
			throw new IllegalArgumentException("no public method " + method + "() in " + target.getClass().getName());
		}
	}

	/** Calls the method now (also used outside actions, e.g. as a stored callback). */
	public void execute()
	{
		invoke(method_, selectorTarget_);
	}

	@Override
	protected void update(float t)
	{
		execute();
	}

	@Override
	public CCAction copy()
	{
		return new CDECallFunc(selectorTarget_, method_);
	}

	static void invoke(Method method, Object receiver, Object... args)
	{
		try
		{
			method.invoke(receiver, args);
		}
		catch (InvocationTargetException e)
		{
			Throwable cause = e.getCause();
			if (cause instanceof RuntimeException)
				throw (RuntimeException) cause;
			if (cause instanceof Error)
				throw (Error) cause;
			throw new RuntimeException(cause);
		}
		catch (IllegalAccessException e)
		{
			throw new IllegalStateException(e);
		}
	}
}
