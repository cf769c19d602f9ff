package com.lorvotix.interprefy.main.roles.audience.service

import app.core.ServiceBinder

/** The binder the audience's services hand out: it holds the service itself. */
typealias SelfRefProvider<S> = ServiceBinder<S>
