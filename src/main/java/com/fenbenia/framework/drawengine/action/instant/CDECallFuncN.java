package com.fenbenia.framework.drawengine.action.instant;

import com.fenbenia.framework.drawengine.action.base.CDEFiniteTimeAction;

import org.cocos2d.actions.base.CCAction;

import java.lang.reflect.Method;

/**
 * Instant: calls selectorTarget_.name(node) with the node running the action. The method must be
 * public and take one Object argument; it is looked up when the action is made.
 */
public class CDECallFuncN extends CDEFiniteTimeAction
{
	private final Object selectorTarget_;
	private final Method method_;

	private CDECallFuncN(Object selectorTarget, Method method)
	{
		super(0);
		selectorTarget_ = selectorTarget;
		method_ = method;
	}

	public static CDECallFuncN action(Object target, String method)
	{
		try
		{
			Method m = target.getClass().getMethod(method, Object.class);
			m.setAccessible(true);
			return new CDECallFuncN(target, m);
		}
		catch (NoSuchMethodException e)
		{
			throw new IllegalArgumentException("no public method " + method + "(Object) in " + target.getClass().getName());
		}
	}

	@Override
	protected void update(float t)
	{
		CDECallFunc.invoke(method_, selectorTarget_, target);
	}

	@Override
	public CCAction copy()
	{
		return new CDECallFuncN(selectorTarget_, method_);
	}
}
