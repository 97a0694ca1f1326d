package com.pelroza.view.data.model.remote.ranking
