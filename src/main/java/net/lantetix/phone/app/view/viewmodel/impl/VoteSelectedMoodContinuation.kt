package net.lantetix.phone.app.view.viewmodel.impl
